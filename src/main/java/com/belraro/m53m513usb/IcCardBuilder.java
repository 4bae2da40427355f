package com.belraro.m53m513usb;

/**
 * @describe ic卡信息
 */

public class IcCardBuilder {
    // Ic卡的类型
    String mIcCheckIcCardType;

    // 卡片的扇区位置
    String mIcCardSectionPosition;
    // 卡片的块位置
    String mIcCardBlockPosition;
    // 卡片密码
    String mIcCardPassword;
    // 需要写入的数据
    String mIcCardInfo;

    /**
     * 设置类型
     *
     * @param mIcCheckIcCardType String
     * @return IcCardBuilder
     */
    public IcCardBuilder setIcCheckIcCardType(String mIcCheckIcCardType) {
        // Values are kept exactly as given, with no format or range check. Each setter returns
        // this so calls can chain, and any field never set stays null.
        this.mIcCheckIcCardType = mIcCheckIcCardType;
        return this;
    }

    /**
     * 设置扇区位置
     *
     * @param mIcCardSectionPosition String
     * @return IcCardBuilder
     */
    public IcCardBuilder setIcCardSectionPosition(String mIcCardSectionPosition) {
        this.mIcCardSectionPosition = mIcCardSectionPosition;
        return this;
    }

    /**
     * 设置块位置
     *
     * @param mIcCardBlockPosition String
     * @return IcCardBuilder
     */
    public IcCardBuilder setIcCardBlockPosition(String mIcCardBlockPosition) {
        this.mIcCardBlockPosition = mIcCardBlockPosition;
        return this;
    }

    /**
     * 设置密码
     *
     * @param mIcCardPassword String
     * @return IcCardBuilder
     */
    public IcCardBuilder setIcCardPassword(String mIcCardPassword) {
        this.mIcCardPassword = mIcCardPassword;
        return this;
    }

    /**
     * 设置信息
     *
     * @param mIcCardInfo String
     * @return IcCardBuilder
     */
    public IcCardBuilder setIcCardInfo(String mIcCardInfo) {
        // Calling a setter again overwrites the earlier value, so the last call wins.
        this.mIcCardInfo = mIcCardInfo;
        return this;
    }


}
