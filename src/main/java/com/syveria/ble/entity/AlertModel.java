/*
 * Adds two flags to the app flag set, and toString prints those two along with the inherited app
 * flags.
 */
package com.syveria.ble.entity;

public class AlertModel extends AppModel{
    /**
     * Neither this flag nor isOn_sms is packed into any of the getSwitch bytes, which read only
     * AppModel's own fields.
     */
    public boolean isOn_call;
    public boolean isOn_sms;

    @Override
    public String toString() {
        // The output lists isOn_call, isOn_sms and twenty inherited flags, but leaves out
        // isOn_def_extra1 to isOn_def_extra8, so those flags never show up in logs built from this
        // string.
        return "AlertModel{" +
                "isOn_call=" + isOn_call +
                ", isOn_sms=" + isOn_sms +
                ", isOn_msn=" + isOn_msn +
                ", isOn_facebook=" + isOn_facebook +
                ", isOn_whatsapp=" + isOn_whatsapp +
                ", isOn_instagram=" + isOn_instagram +
                ", isOn_snapChat=" + isOn_snapChat +
                ", isOn_linkedIn=" + isOn_linkedIn +
                ", isOn_twitter=" + isOn_twitter +
                ", isOn_wechat=" + isOn_wechat +
                ", isOn_QQ=" + isOn_QQ +
                ", isOn_sina=" + isOn_sina +
                ", isOn_momo=" + isOn_momo +
                ", isOn_dingTalk=" + isOn_dingTalk +
                ", isOn_zhihu=" + isOn_zhihu +
                ", isOn_douban=" + isOn_douban +
                ", isOn_line=" + isOn_line +
                ", isOn_outlook=" + isOn_outlook +
                ", isOn_schedule_plan=" + isOn_schedule_plan +
                ", isOn_system_email=" + isOn_system_email +
                ", isOn_messenger=" + isOn_messenger +
                ", isOn_KaKao_Talk=" + isOn_KaKao_Talk +
                '}';
    }
}
