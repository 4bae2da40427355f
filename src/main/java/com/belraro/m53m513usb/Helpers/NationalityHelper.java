package com.belraro.m53m513usb.Helpers;

public class NationalityHelper {


    //根据3位国标代码查询国籍

    public static String getNationCodes(String nation) {
        // This is an exact, case-sensitive match on the whole string, so "chn" or "CHN " finds
        // nothing. A null argument throws NullPointerException on this first check. Branches are
        // tested top to bottom, one comparison per listed code.
        if (nation.equals("AFG")) {
            return "阿富汗";
        } else if (nation.equals("ALB")) {
            return "阿尔巴尼亚";
        } else if (nation.equals("DZA")) {
            return "阿尔及利亚";
        } else if (nation.equals("ASM")) {
            return "美属萨摩亚";
        } else if (nation.equals("AND")) {
            return "安道尔";
        } else if (nation.equals("AGO")) {
            return "安哥拉";
        } else if (nation.equals("AIA")) {
            return "安圭拉";
        } else if (nation.equals("ATA")) {
            return "南极洲";
        } else if (nation.equals("ATG")) {
            return "安提瓜和巴布达";
        } else if (nation.equals("ARG")) {
            return "阿根廷";
        } else if (nation.equals("ARM")) {
            return "亚美尼亚";
        } else if (nation.equals("ABW")) {
            return "阿鲁巴";
        } else if (nation.equals("AUS")) {
            return "澳大利亚";
        } else if (nation.equals("AUT")) {
            return "奥地利";
        } else if (nation.equals("AZE")) {
            return "阿塞拜疆";
        } else if (nation.equals("BHS")) {
            return "巴哈马";
        } else if (nation.equals("BHR")) {
            return "巴林";
        } else if (nation.equals("BGD")) {
            return "孟加拉国";
        } else if ("BRB".equals(nation)) {
            return "巴巴多斯";
        } else if (nation.equals("BLR")) {
            return "白俄罗斯";
        } else if (nation.equals("BEL")) {
            return "比利时";
        } else if (nation.equals("BLZ")) {
            return "伯利兹";
        } else if (nation.equals("BEN")) {
            return "贝宁";
        } else if (nation.equals("BMU")) {
            return "百慕大";
        } else if (nation.equals("BTN")) {
            return "不丹";
        } else if (nation.equals("BOL")) {
            return "玻利维亚";
        } else if (nation.equals("BIH")) {
            return "波黑";
        } else if (nation.equals("BWA")) {
            return "博茨瓦纳";
        } else if (nation.equals("BVT")) {
            return "布维岛";
        } else if (nation.equals("BRA")) {
            return "巴西";
        } else if (nation.equals("IOT")) {
            return "英属印度洋领土";
        } else if (nation.equals("BRN")) {
            return "文莱";
        } else if (nation.equals("BGR")) {
            return "保加利亚";
        } else if (nation.equals("BFA")) {
            return "布基纳法索";
        } else if (nation.equals("BDI")) {
            return "布隆迪";
        } else if (nation.equals("KHM")) {
            return "柬埔寨";
        } else if (nation.equals("CMR")) {
            return "喀麦隆";
        } else if (nation.equals("CAN")) {
            return "加拿大";
        } else if (nation.equals("CPV")) {
            return "佛得角";
        } else if (nation.equals("CYM")) {
            return "开曼群岛";
        } else if (nation.equals("CAF")) {
            return "中非";
        } else if (nation.equals("TCD")) {
            return "乍得";
        } else if (nation.equals("CHL")) {
            return "智利";
        } else if (nation.equals("CHN")) {
            return "中国";
        } else if (nation.equals("HKG")) {
            return "香港";
        } else if (nation.equals("MAC")) {
            return "澳门";
        } else if (nation.equals("TWN")) {
            return "台湾";
        } else if (nation.equals("CSR")) {
            return "圣诞岛";
        } else if (nation.equals("CCK")) {
            return "科科斯(基林)群岛";
        } else if (nation.equals("COL")) {
            return "哥伦比亚";
        } else if (nation.equals("COM")) {
            return "科摩罗";
        } else if (nation.equals("COG")) {
            return "刚果（布）";
        } else if (nation.equals("COD")) {
            return "刚果（金）";
        } else if (nation.equals("COK")) {
            return "库克群岛";
        } else if (nation.equals("CRI")) {
            return "哥斯达黎加";
        } else if (nation.equals("CIV")) {
            return "科特迪瓦";
        } else if (nation.equals("HRV")) {
            return "克罗地亚";
        } else if (nation.equals("CUB")) {
            return "古巴";
        } else if (nation.equals("CYP")) {
            return "塞浦路斯";
        } else if (nation.equals("CZE")) {
            return "捷克";
        } else if (nation.equals("DNK")) {
            return "丹麦";
        } else if (nation.equals("DJI")) {
            return "吉布提";
        } else if (nation.equals("DMA")) {
            return "多米尼克";
        } else if (nation.equals("DOM")) {
            return "多米尼加共和国";
        } else if (nation.equals("TMP")) {
            return "东帝汶";
        } else if (nation.equals("ECU")) {
            return "厄瓜多尔";
        } else if (nation.equals("EGY")) {
            return "埃及";
        } else if (nation.equals("SLV")) {
            return "萨尔瓦多";
        } else if (nation.equals("GNQ")) {
            return "赤道几内亚";
        } else if (nation.equals("ERI")) {
            return "厄立特里亚";
        } else if (nation.equals("EST")) {
            return "爱沙尼亚";
        } else if (nation.equals("ETH")) {
            return "埃塞俄比亚";
        } else if (nation.equals("FLK")) {
            return "福克兰群岛(马尔维纳斯)";
        } else if (nation.equals("FRO")) {
            return "法罗群岛";
        } else if (nation.equals("FJI")) {
            return "斐济";
        } else if (nation.equals("FIN")) {
            return "芬兰";
        } else if (nation.equals("FRA")) {
            return "法国";
        } else if (nation.equals("GUF")) {
            return "法属圭亚那";
        } else if (nation.equals("PYF")) {
            return "法属波利尼西亚";
        } else if (nation.equals("ATF")) {
            return "法属南部领土";
        } else if (nation.equals("GAB")) {
            return "加蓬";
        } else if (nation.equals("GMB")) {
            return "冈比亚";
        } else if (nation.equals("GEO")) {
            return "格鲁吉亚";
        } else if (nation.equals("DEU")) {
            return "德国";
        } else if (nation.equals("GHA")) {
            return "加纳";
        } else if (nation.equals("GIB")) {
            return "直布罗陀";
        } else if (nation.equals("GRC")) {
            return "希腊";
        } else if (nation.equals("GRL")) {
            return "格陵兰";
        } else if (nation.equals("GRD")) {
            return "格林纳达";
        } else if (nation.equals("GLP")) {
            return "瓜德罗普";
        } else if (nation.equals("GUM")) {
            return "关岛";
        } else if (nation.equals("GTM")) {
            return "危地马拉";
        } else if (nation.equals("GIN")) {
            return "几内亚";
        } else if (nation.equals("GNB")) {
            return "几内亚比绍";
        } else {
            return "";
        }

    }
}
