/*
 * Translates a three-letter country code in the ISO 3166-1 alpha-3 style into a Chinese country or
 * region name. The single static method tests the argument against each code in turn with exact,
 * case-sensitive equals and returns on the first match, so lookup cost grows with a code's
 * position in the chain. It holds no state and touches nothing outside its argument. Unlisted
 * codes fall through to an empty string, while a null argument fails with a NullPointerException
 * at the first test.
 */
package com.belraro.m53m513usb.Helpers;

public class NationalityHelper {


    //根据3位国标代码查询国籍

    public static String getNationCodes(String nation) {
        // The argument is dereferenced here, so null throws before any other branch runs. Trimming
        // and upper-casing are the caller's job, since "chn" or "CHN " match nothing and end at
        // the empty-string else. Tracing "AFG": this first test matches and returns after one
        // comparison.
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
        } else if (nation.equals("CXR")) {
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
        } else if (nation.equals("GUY")) {
            return "圭亚那";
        } else if (nation.equals("HTI")) {
            return "海地";
        } else if (nation.equals("HMD")) {
            return "赫德岛和麦克唐纳岛";
        } else if (nation.equals("HND")) {
            return "洪都拉斯";
        } else if (nation.equals("HUN")) {
            return "匈牙利";
        } else if (nation.equals("ISL")) {
            return "冰岛";
        } else if (nation.equals("IND")) {
            return "印度";
        } else if (nation.equals("IDN")) {
            return "印度尼西亚";
        } else if (nation.equals("IRN")) {
            return "伊朗";
        } else if (nation.equals("IRQ")) {
            return "伊拉克";
        } else if (nation.equals("IRL")) {
            return "爱尔兰";
        } else if (nation.equals("ISR")) {
            return "以色列";
        } else if (nation.equals("ITA")) {
            return "意大利";
        } else if (nation.equals("JAM")) {
            return "牙买加";
        } else if (nation.equals("JPN")) {
            return "日本";
        } else if (nation.equals("JOR")) {
            return "约旦";
        } else if (nation.equals("KAZ")) {
            return "哈萨克斯坦";
        } else if (nation.equals("KEN")) {
            return "肯尼亚";
        } else if (nation.equals("KIR")) {
            return "基里巴斯";
        } else if (nation.equals("PRK")) {
            return "朝鲜";
        } else if (nation.equals("KOR")) {
            return "韩国";
        } else if (nation.equals("KWT")) {
            return "科威特";
        } else if (nation.equals("KGZ")) {
            return "吉尔吉斯斯坦";
        } else if (nation.equals("LAO")) {
            return "老挝";
        } else if (nation.equals("LVA")) {
            return "拉脱维亚";
        } else if (nation.equals("LBN")) {
            return "黎巴嫩";
        } else if (nation.equals("LSO")) {
            return "莱索托";
        } else if (nation.equals("LBR")) {
            return "利比里亚";
        } else if (nation.equals("LBY")) {
            return "利比亚";
        } else if (nation.equals("LIE")) {
            return "列支敦士登";
        } else if (nation.equals("LTU")) {
            return "立陶宛";
        } else if (nation.equals("LUX")) {
            return "卢森堡";
        } else if (nation.equals("MKD")) {
            return "马其顿";
        } else if (nation.equals("MDG")) {
            return "马达加斯加";
        } else if (nation.equals("MWI")) {
            return "马拉维";
        } else if (nation.equals("MYS")) {
            return "马来西亚";
        } else if (nation.equals("MDV")) {
            return "马尔代夫";
        } else if (nation.equals("MLI")) {
            return "马里";
        } else if (nation.equals("MLT")) {
            return "马耳他";
        } else if (nation.equals("MHL")) {
            return "马绍尔群岛";
        } else if (nation.equals("MTQ")) {
            return "马提尼克";
        } else if (nation.equals("MRT")) {
            return "毛里塔尼亚";
        } else if (nation.equals("MUS")) {
            return "毛里求斯";
        } else if (nation.equals("MYT")) {
            return "马约特";
        } else if (nation.equals("MEX")) {
            return "墨西哥";
        } else if (nation.equals("FSM")) {
            return "密克罗尼西亚联邦";
        } else if (nation.equals("MDA")) {
            return "摩尔多瓦";
        } else if (nation.equals("MCO")) {
            return "摩纳哥";
        } else if (nation.equals("MNG")) {
            return "蒙古";
        } else if (nation.equals("MNE")) {
            return "黑山";
        } else if (nation.equals("MSR")) {
            return "蒙特塞拉特";
        } else if (nation.equals("MAR")) {
            return "摩洛哥";
        } else if (nation.equals("MOZ")) {
            return "莫桑比克";
        } else if (nation.equals("MMR")) {
            return "缅甸";
        } else if (nation.equals("NAM")) {
            return "纳米比亚";
        } else if (nation.equals("NRU")) {
            return "瑙鲁";
        } else if (nation.equals("NPL")) {
            return "尼泊尔";
        } else if (nation.equals("NLD")) {
            return "荷兰";
        } else if (nation.equals("ANT")) {
            return "荷属安的列斯";
        } else if (nation.equals("NCL")) {
            return "新喀里多尼亚";
        } else if (nation.equals("NZL")) {
            return "新西兰";
        } else if (nation.equals("NIC")) {
            return "尼加拉瓜";
        } else if (nation.equals("NER")) {
            return "尼日尔";
        } else if (nation.equals("NGA")) {
            return "尼日利亚";
        } else if (nation.equals("NIU")) {
            return "纽埃";
        } else if (nation.equals("NFK")) {
            return "诺福克岛";
        } else if (nation.equals("MNP")) {
            return "北马里亚纳";
        } else if (nation.equals("NOR")) {
            return "挪威";
        } else if (nation.equals("OMN")) {
            return "阿曼";
        } else if (nation.equals("PAK")) {
            return "巴基斯坦";
        } else if (nation.equals("PLW")) {
            return "帕劳";
        } else if (nation.equals("PSE")) {
            return "巴勒斯坦";
        } else if (nation.equals("PAN")) {
            return "巴拿马";
        } else if (nation.equals("PNG")) {
            return "巴布亚新几内亚";
        } else if (nation.equals("PRY")) {
            return "巴拉圭";
        } else if (nation.equals("PER")) {
            return "秘鲁";
        } else if (nation.equals("PHL")) {
            return "菲律宾";
        } else if (nation.equals("PCN")) {
            return "皮特凯恩";
        } else if (nation.equals("POL")) {
            return "波兰";
        } else if (nation.equals("PRT")) {
            return "葡萄牙";
        } else if (nation.equals("PRI")) {
            return "波多黎各";
        } else if (nation.equals("QAT")) {
            return "卡塔尔";
        } else if (nation.equals("REU")) {
            return "留尼汪";
        } else if (nation.equals("ROU")) {
            return "罗马尼亚";
        } else if (nation.equals("RUS")) {
            return "俄罗斯联邦";
        } else if (nation.equals("RWA")) {
            return "卢旺达";
        } else if (nation.equals("SHN")) {
            return "圣赫勒拿";
        } else if (nation.equals("KNA")) {
            return "圣基茨和尼维斯";
        } else if (nation.equals("LCA")) {
            return "圣卢西亚";
        } else if (nation.equals("SPM")) {
            return "圣皮埃尔和密克隆";
        } else if (nation.equals("VCT")) {
            return "圣文森特和格林纳丁斯";
        } else if (nation.equals("WSM")) {
            return "萨摩亚";
        } else if (nation.equals("SMR")) {
            return "圣马力诺";
        } else if (nation.equals("STP")) {
            return "圣多美和普林西比";
        } else if (nation.equals("SAU")) {
            return "沙特阿拉伯";
        } else if (nation.equals("SEN")) {
            return "塞内加尔";
        } else if (nation.equals("SRB")) {
            return "塞尔维亚";
        } else if (nation.equals("SYC")) {
            return "塞舌尔";
        } else if (nation.equals("SLE")) {
            return "塞拉利昂";
        } else if (nation.equals("SGP")) {
            return "新加坡";
        } else if (nation.equals("SVK")) {
            return "斯洛伐克";
        } else if (nation.equals("SVN")) {
            return "斯洛文尼亚";
        } else if (nation.equals("SLB")) {
            return "所罗门群岛";
        } else if (nation.equals("SOM")) {
            return "索马里";
        } else if (nation.equals("ZAF")) {
            return "南非";
        } else if (nation.equals("SGS")) {
            return "南乔治亚岛和南桑德韦奇岛";
        } else if (nation.equals("SSD")) {
            return "南苏丹";
        } else if (nation.equals("ESP")) {
            return "西班牙";
        } else if (nation.equals("LKA")) {
            return "斯里兰卡";
        } else if (nation.equals("SDN")) {
            return "苏丹";
        } else if (nation.equals("SUR")) {
            return "苏里南";
        } else if (nation.equals("SJM")) {
            return "斯瓦尔巴岛和扬马延岛";
        } else if (nation.equals("SWZ")) {
            return "斯威士兰";
        } else if (nation.equals("SWE")) {
            return "瑞典";
        } else if (nation.equals("CHE")) {
            return "瑞士";
        } else if (nation.equals("SYR")) {
            return "叙利亚";
        } else if (nation.equals("TJK")) {
            return "塔吉克斯坦";
        } else if (nation.equals("TZA")) {
            return "坦桑尼亚";
        } else if (nation.equals("THA")) {
            return "泰国";
        } else if (nation.equals("TGO")) {
            return "多哥";
        } else if (nation.equals("TKL")) {
            return "托克劳";
        } else if (nation.equals("TON")) {
            return "汤加";
        } else if (nation.equals("TTO")) {
            return "特立尼达和多巴哥";
        } else if (nation.equals("TUN")) {
            return "突尼斯";
        } else if (nation.equals("TUR")) {
            return "土耳其";
        } else if (nation.equals("TKM")) {
            return "土库曼斯坦";
        } else if (nation.equals("TCA")) {
            return "特克斯和凯科斯群岛";
        } else if (nation.equals("TUV")) {
            return "图瓦卢";
        } else if (nation.equals("UGA")) {
            return "乌干达";
        } else if (nation.equals("UKR")) {
            return "乌克兰";
        } else if (nation.equals("ARE")) {
            return "阿联酋";
        } else if (nation.equals("GBR")) {
            return "英国";
        } else if (nation.equals("USA")) {
            return "美国";
        } else if (nation.equals("UMI")) {
            return "美国本土外小岛屿";
        } else if (nation.equals("URY")) {
            return "乌拉圭";
        } else if (nation.equals("UZB")) {
            return "乌兹别克斯坦";
        } else if (nation.equals("VUT")) {
            return "瓦努阿图";
        } else if (nation.equals("VAT")) {
            return "梵蒂冈";
        } else if (nation.equals("VEN")) {
            return "委内瑞拉";
        } else if (nation.equals("VNM")) {
            return "越南";
        } else if (nation.equals("VGB")) {
            return "英属维尔京群岛";
        } else if (nation.equals("VIR")) {
            return "美属维尔京群岛";
        } else if (nation.equals("WLF")) {
            return "瓦利斯和富图纳";
        } else if (nation.equals("ESH")) {
            return "西撒哈拉";
        } else if (nation.equals("YEM")) {
            return "也门";
        } else if (nation.equals("YUG")) {
            return "南斯拉夫";
        } else if (nation.equals("ZMB")) {
            return "赞比亚";
        } else if (nation.equals("ZWE")) {
            return "津巴布韦";
        } else {
            // Unknown codes yield an empty string, not null, so callers should test isEmpty();
            // this differs from NationalHelper, which signals failure with the four-letter text
            // "null".
            return "";
        }

    }
}
