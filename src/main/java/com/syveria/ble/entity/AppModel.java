/*
 * Holds one on/off flag per messaging app plus eight spare flags, all false at first, and packs
 * them into four single-byte bit masks. Each getSwitch method reads its own group of fields and
 * ORs one bit per true flag, so callers set fields first and then read the bytes.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class AppModel  extends BaseEntity {

	/**
	 * No getSwitch method packs this flag, so setting it has no effect on the four bytes.
	 */
	public boolean isOn_msn=false;
	public boolean isOn_facebook=false;
	public boolean isOn_whatsapp=false;
	public boolean isOn_instagram=false;
	public boolean isOn_snapChat=false;
	public boolean isOn_linkedIn=false;
	public boolean isOn_twitter=false;
	public boolean isOn_wechat=false;
	public boolean isOn_QQ=false;
	public boolean isOn_sina=false;
	public boolean isOn_momo=false;
	public boolean isOn_dingTalk=false;
	public boolean isOn_zhihu=false;
	public boolean isOn_douban=false;
	public boolean isOn_line=false;
	public boolean isOn_outlook=false;//outlook
	public boolean isOn_schedule_plan=false;//Schedule plan
	public boolean isOn_system_email=false;// System email
	public boolean isOn_messenger=false;//Messenger
	public boolean isOn_KaKao_Talk=false;//KaKao Talk

	public boolean isOn_def_extra1=false;
	public boolean isOn_def_extra2=false;
	public boolean isOn_def_extra3=false;
	public boolean isOn_def_extra4=false;
	public boolean isOn_def_extra5=false;
	public boolean isOn_def_extra6=false;
	public boolean isOn_def_extra7=false;
	public boolean isOn_def_extra8=false;

	/**
	 * Facebook through Twitter fill bits 0 to 5, and bits 6 and 7 stay zero. For example, facebook
	 * and twitter on gives 1 | 32 = 33 (0x21).
	 */
	public byte getSwitch1(){
		return (byte)(
				(isOn_facebook?1:0)
				|(isOn_whatsapp?1<<1:0)
				|(isOn_instagram ?1<<2:0)
				|(isOn_snapChat?1<<3:0)
				|(isOn_linkedIn?1<<4:0)
				|(isOn_twitter?1<<5:0)
		);
	}

	/**
	 * All eight bits are used, with wechat in bit 0 and line in bit 7. Line alone gives 128, which
	 * the byte cast turns into -128, so readers should mask with 0xff.
	 */
	public byte getSwitch2(){
		return (byte)(
				(isOn_wechat?1:0)
				|(isOn_QQ?1<<1:0)
				|(isOn_sina ?1<<2:0)
				|(isOn_momo?1<<3:0)
				|(isOn_dingTalk?1<<4:0)
				|(isOn_zhihu?1<<5:0)
				|(isOn_douban?1<<6:0)
				|(isOn_line?1<<7:0)
		);
	}

	/**
	 * Only bits 0 to 4 are defined here, and bits 5 to 7 are always zero. For example, outlook
	 * plus messenger gives 1 | 8 = 9.
	 */
	public byte getSwitch3(){
		return (byte)(
				(isOn_outlook?1:0)//outlook
						|(isOn_schedule_plan?1<<1:0)//Schedule plan
						|(isOn_system_email ?1<<2:0)// System email
						|(isOn_messenger?1<<3:0)//Messenger
						|(isOn_KaKao_Talk?1<<4:0)//KaKao Talk
		);
	}

	/**
	 * The eight spare flags map in order to bits 0 to 7, so all of them on gives 0xFF, which is -1
	 * as a byte.
	 */
	public byte getSwitch4(){
		return (byte)(
				(isOn_def_extra1?1:0)
						|(isOn_def_extra2?1<<1:0)
						|(isOn_def_extra3 ?1<<2:0)
						|(isOn_def_extra4?1<<3:0)
						|(isOn_def_extra5?1<<4:0)
						|(isOn_def_extra6?1<<5:0)
						|(isOn_def_extra7?1<<6:0)
						|(isOn_def_extra8?1<<7:0)
		);
	}
}
