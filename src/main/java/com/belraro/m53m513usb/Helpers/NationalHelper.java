/*
 * Turns a numeric ethnic-group code string into its Chinese name from the NATION table, returning
 * the literal text "null" for unknown or unparsable codes.
 */
package com.belraro.m53m513usb.Helpers;

public class NationalHelper {
    public  static
    String getNational(String code){
        try {
            // A null or non-numeric code makes parseInt throw, and the catch turns that into
            // "null".
            switch (Integer.parseInt(code)){
                case 57:
                case 58:
                case 59:
                    // Codes 57 to 59 are stopped here because NATION[56] to NATION[58] hold the
                    // names for codes 81, 97 and 98.
                    return "null";
                case 81:
                    return NATION[56];
                case 97:
                    return NATION[57];
                case 98:
                    return NATION[58];
                default:
                    // Code n reads NATION[n-1], so "56" gives NATION[55]; "60" gives index 59,
                    // past the last slot 58, and "0" gives -1, and both throw into the catch.
                    return NATION[Integer.parseInt(code)-1];
            }
        }catch (Exception e){
            return "null";
        }
    }
    static  final String[] NATION = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜", "满", "侗", "瑶", "白",
            "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "克尔克孜",
            "土", "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米", "塔吉克", "怒", "乌兹别克",
            "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔", "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺",
            "穿青衣", "其他", "外国血统中国籍人士"};
}
