/*
 * Lists the notification sources as constants. Ordinals follow declaration order, so WeChat is 0,
 * SMS is 15 and Def1 is 16, and inserting a constant shifts every later ordinal.
 */
package com.syveria.ble.entity;

public enum  PushType {
 WeChat,
            QQ,
            SinaWeibo,
            Immomo,
            Rimet,
            Line,
            Facebook,
            Messenger,
            WhatsApp,
            Instagram,
            SnapChat,
            LinkedIn,
            Twitter,
            Zhihu,
            Douban,
            SMS,
	Def1,
	Def2,
	Def3,
	Def4,
	Def5,
	Def6,
	Def7,
	Def8,
 OutLook,//outlook
 Schedule_Plan,//Schedule plan
 System_Email,// System email
 KaKao_Talk,//KaKao Talk
;
}
