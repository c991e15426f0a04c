package com.quadaria.sdk;

public final class R {
	/**
	 * Class for accessing dimension resources	 
	 */
	public static final class dimen{
		public static final int dimen_1dp=0x7f070000;
		public static final int dimen_2dp=0x7f070001;
		public static final int dimen_3dp=0x7f070002;
		public static final int dimen_6dp=0x7f070003;
		public static final int dimen_10dp=0x7f070004;
		public static final int dimen_13dp=0x7f070005;
		public static final int dimen_15dp=0x7f070006;
		public static final int dimen_20dp=0x7f070007;
		public static final int dimen_26dp=0x7f070008;
		public static final int dimen_30dp=0x7f070009;
		public static final int dimen_31dp=0x7f07000a;
		public static final int dimen_input_margin=0x7f07000b;
		public static final int dimen_40dp=0x7f07000c;
		public static final int dimen_48dp=0x7f07000d;
		public static final int dimen_53dp=0x7f07000e;
		public static final int dimen_60dp=0x7f07000f;
		public static final int dimen_140dp=0x7f070010;
		public static final int dimen_h_3dp=0x7f070011;
		public static final int dimen_h_13dp=0x7f070012;
		public static final int dimen_h_20dp=0x7f070013;
		public static final int dimen_h_40dp=0x7f070014;
		public static final int dimen_h_48dp=0x7f070015;
		public static final int dimen_h_31dp=0x7f070016;
		public static final int dimen_h_53dp=0x7f070017;
		public static final int dimen_w_10dp=0x7f070018;
		public static final int dimen_w_13dp=0x7f070019;
		public static final int dimen_w_26dp=0x7f07001a;
		public static final int dimen_w_53dp=0x7f07001b;
		public static final int dimen_w_140dp=0x7f07001c;
		public static final int dimen_16sp=0x7f07001d;
		public static final int dimen_20sp=0x7f07001e;
		public static final int dimen_24sp=0x7f07001f;
	}
	/**
	 * Class for accessing drawable resources
	 */
	public static final class drawable{
		public static final int amp1=0x7f020000;
		public static final int amp2=0x7f020001;
		public static final int amp3=0x7f020002;
		public static final int amp4=0x7f020003;
		public static final int amp5=0x7f020004;
		public static final int amp6=0x7f020005;
		public static final int amp7=0x7f020006;
		
		public static final int asdk_fan_bg=0x7f020007;
		public static final int asdk_fan_button=0x7f020008;
		public static final int blank=0x7f020009;
		public static final int btn_08=0x7f02000a;
		public static final int btn_style_alert_dialog_background=0x7f02000b;
		public static final int btn_style_alert_dialog_button=0x7f02000c;
		public static final int btn_style_alert_dialog_button_normal=0x7f02000d;
		public static final int btn_style_alert_dialog_button_pressed=0x7f02000e;
		
		public static final int btn_style_alert_dialog_cancel=0x7f02000f;
		public static final int btn_style_alert_dialog_cancel_normal=0x7f020010;
		
		public static final int btn_style_alert_dialog_special=0x7f020011;
		public static final int btn_style_alert_dialog_special_normal=0x7f020012;
		public static final int btn_style_alert_dialog_special_pressed=0x7f020013;
		
		
		public static final int dcn_back=0x7f020015;
		public static final int dcn_back_choosed=0x7f020016;
		/**对话提示框背景图片**/
		public static final int dcn_bg_dialog=0x7f020017;
		public static final int dcn_bg_new_msg=0x7f020018;
		/**帮助按钮   0:正常    1:按下**/
		/*帮助选择器状态*/
		public static final int dcn_btn_help_selector=0x7f02001b;
		/*帮助普通状态*/
		public static final int dcn_btn_help_normal=0x7f020019;
		/*帮助按住状态*/
		public static final int dcn_btn_help_pressed=0x7f02001a;
		
		/**充值按钮, 0：正常    1：按下**/
		public static final int dcn_pay_btn_selector=0x7f02006f;
		/* 充值普通状态*/
		public static final int dcn_btn_pay_normal=0x7f02001c;
		/*充值按下状态*/
		public static final int dcn_btn_pay_pressed=0x7f02001d;
		
		/**全部设为已读按钮     0:正常   disable:失效 **/
		public static final int dcn_btn_read_all_enable=0x7f02001f;
		public static final int dcn_btn_read_all_disable=0x7f02001e;
		
		/**网页关闭按钮**/
		public static final int dcn_btn_webview_close_selector=0x7f020023;
		public static final int dcn_btn_webview_close_normal=0x7f020021;
		public static final int dcn_btn_webview_close_pressed=0x7f020022;
		
		
		
		public static final int dcn_btn_webview_close=0x7f020020;
		/**绿色按钮     0:正常    1:选中**/
		public static final int dcn_button_green=0x7f020024;
		public static final int dcn_button_green_choosed=0x7f020025;
		
		/**logo**/
		public static final int dcn_logo=0x7f02006a;
		public static final int dcn_dj_logo=0x7f020026;
		/**编辑**/
		public static final int dcn_edit_down=0x7f020028;
		public static final int dcn_edit_up=0x7f020029;
		public static final int dcn_edit=0x7f020027;
		public static final int dcn_error_icon=0x7f02002a;
		/**帮助问号**/
		public static final int dcn_question=0x7f020076;
		/**展开缩回按钮**/
		public static final int dcn_expand=0x7f02002b;
		public static final int dcn_retract=0x7f020077;
		/**进度条中的图片**/
		public static final int dcn_progress=0x7f020071;
		public static final int dcn_icon_progress=0x7f02004f;
		/**两级菜单的线**/
		public static final int dcn_img_help_first_level_divider=0x7f020057;
		public static final int dcn_img_help_second_level_divider=0x7f020058;
		
		/**信息区域的背景图片**/
		public static final int dcn_info_bg=0x7f020059;
		public static final int dcn_info_title_line=0x7f02005a;
		public static final int dcn_line_listview=0x7f02005b;
		/**上下翻动按钮    0:正常    1:按下**/
		public static final int dcn_img_chapter_up_selector=0x7f020056;
		public static final int dcn_img_chapter_up_normal=0x7f020054;
		public static final int dcn_img_chapter_up_pressed=0x7f020055;
		public static final int dcn_img_chapter_down_selector=0x7f020053;
		public static final int dcn_img_chapter_down_normal=0x7f020051;
		public static final int dcn_img_chapter_down_pressed=0x7f020052;
		
		/**悬浮图标与悬浮菜单**/
		public static final int dcn_floating_icon_blink=0x7f02002c;
		public static final int dcn_floating_icon_normal=0x7f02002d;
		public static final int dcn_floating_icon_pressed=0x7f02002e;
		public static final int dcn_floating_menu_bg=0x7f02002f;
		public static final int dcn_floating_menu_center_normal=0x7f020030;
		public static final int dcn_floating_menu_center_pressed=0x7f020031;
		public static final int dcn_floating_menu_center_selector=0x7f020032;
		public static final int dcn_floating_menu_forum_normal=0x7f020033;
		public static final int dcn_floating_menu_forum_pressed=0x7f020034;
		public static final int dcn_floating_menu_forum_selector=0x7f020035;
		public static final int dcn_floating_menu_hide_normal=0x7f020036;
		public static final int dcn_floating_menu_hide_pressed=0x7f020037;
		public static final int dcn_floating_menu_hide_selector=0x7f020038;
		public static final int dcn_floating_menu_message_normal=0x7f020039;
		public static final int dcn_floating_menu_message_pressed=0x7f02003a;
		public static final int dcn_floating_menu_message_selector=0x7f02003b;
		public static final int dcn_floating_menu_prefecture_normal=0x7f02003c;
		public static final int dcn_floating_menu_prefecture_pressed=0x7f02003d;
		public static final int dcn_floating_menu_prefecture_selector=0x7f02003e;
		public static final int dcn_floating_menu_recharge_normal=0x7f02003f;
		public static final int dcn_floating_menu_recharge_pressed=0x7f020040;
		public static final int dcn_floating_menu_recharge_selector=0x7f020041;
		public static final int dcn_get_back_choosed=0x7f020042;
		public static final int dcn_get_back_unchoosed=0x7f020043;
		
		public static final int dcn_icon_bg=0x7f020045;
		public static final int dcn_icon_default=0x7f020046;
		public static final int dcn_icon_freedback=0x7f020047;
		public static final int dcn_icon_go=0x7f020048;
		public static final int dcn_icon_item_11=0x7f020049;
		public static final int dcn_icon_item_12=0x7f02004a;
		public static final int dcn_icon_item_21=0x7f02004b;
		public static final int dcn_icon_item_22=0x7f02004c;
		public static final int dcn_icon_item_31=0x7f02004d;
		public static final int dcn_icon_item_32=0x7f02004e;
		public static final int dcn_icon_user=0x7f020050;
		
		public static final int dcn_msg_bg=0x7f02006c;
		public static final int dcn_money=0x7f02006b;
		
		/**账号**/
		public static final int dcn_user=0x7f020091;
		public static final int dcn_user_delete=0x7f020092;
		public static final int dcn_user_item_bg=0x7f020093;
		public static final int dcn_user_item_choosed_bg=0x7f020094;
		/**登陆界面按钮**/
		public static final int dcn_login_button_blue_choosed=0x7f02005d;
		public static final int dcn_login_button_blue=0x7f02005c;
		public static final int dcn_login_button_lh=0x7f02005e;
		public static final int dcn_login_button_lh_choosed=0x7f02005f;
		public static final int dcn_login_button_orange=0x7f020060;
		public static final int dcn_login_button_orange_choosed=0x7f020061;
		public static final int dcn_logind=0x7f020068;
		public static final int dcn_logind_bg=0x7f020069;
		public static final int dcn_proving=0x7f020072;
		public static final int dcn_proving_phone=0x7f020073;
		public static final int dcn_proving_phone_choosed=0x7f020074;
		public static final int dcn_proving_phone_invisible=0x7f020075;
		public static final int dcn_phone=0x7f020070;
		public static final int dcn_password=0x7f02006e;
		/**标题背景**/
		public static final int dcn_login_title_bg=0x7f020065;
		public static final int dcn_login_title_button=0x7f020066;
		public static final int dcn_login_title_tag=0x7f020067;
		public static final int dcn_login_group=0x7f020064;
		public static final int dcn_login_checkbox=0x7f020062;
		public static final int dcn_login_checkbox_choosed=0x7f020063;
		
		public static final int dcn_hide_user=0x7f020044;
		public static final int dcn_open_user=0x7f02006d;
		
		public static final int dcn_select_back=0x7f020078;
		public static final int dcn_select_button_green=0x7f020079;
		public static final int dcn_select_login_button_blue=0x7f02007a;
		public static final int dcn_select_login_button_lh=0x7f02007b;
		public static final int dcn_select_login_button_orange=0x7f02007c;
		public static final int dcn_select_login_button_proving=0x7f02007d;
		public static final int dcn_select_login_user_item=0x7f02007e;
		/**星级**/
		public static final int dcn_star_0=0x7f02007f;
		public static final int dcn_star_1=0x7f020080;
		public static final int dcn_star_2=0x7f020081;
		public static final int dcn_star_3=0x7f020082;
		public static final int dcn_star_4=0x7f020083;
		public static final int dcn_star_5=0x7f020084;
		/**标题按钮**/
		public static final int dcn_title_game=0x7f020085;
		public static final int dcn_title_game_choosed=0x7f020086;
		public static final int dcn_title_line=0x7f020087;
		public static final int dcn_title_line_2=0x7f020088;
		public static final int dcn_title_line_choosed=0x7f020089;
		public static final int dcn_title_main=0x7f02008a;
		public static final int dcn_title_main_choosed=0x7f02008b;
		public static final int dcn_title_more=0x7f02008c;
		public static final int dcn_title_more_choosed=0x7f02008d;
		public static final int dcn_title_msg=0x7f02008e;
		public static final int dcn_title_msg_choosed=0x7f02008f;
		public static final int dcn_transparent=0x7f020090;
		public static final int dcn_webview_back_normal=0x7f020095;
		public static final int dcn_webview_back_pressed=0x7f020096;
		public static final int dcn_webview_back_selector=0x7f020097;
		public static final int ic_launcher=0x7f020098;
		public static final int info=0x7f020099;
		
		public static final int infoicon=0x7f02009a;
		
		public static final int kola=0x7f02009b;
		
		public static final int loading_bg=0x7f02009c;
		/**
		 *语音取消
		 */
		public static final int rcd_cancel_icon=0x7f02009d;
		public static final int sdk37wanwan_bg=0x7f02009e;
		public static final int sdk37wanwan_cancel=0x7f02009f;
		public static final int sdk37wanwan_cancel_focus=0x7f0200a0;
		public static final int sdk37wanwan_cancle_selector=0x7f0200a1;
		
		/**
		 * 多选按钮
		 */
		public static final int sdk37wanwan_checkbox=0x7f0200a2;
		public static final int sdk37wanwan_checkbox_focus=0x7f0200a3;
		public static final int sdk37wanwan_checkbox_selector=0x7f0200a4;
		public static final int sdk37wanwan_delete=0x7f0200a5;
		public static final int sdk37wanwan_delete_focus=0x7f0200a6;
		public static final int sdk37wanwan_delete_selector=0x7f0200a7;
		public static final int sdk37wanwan_ljzc=0x7f0200a8;
		public static final int sdk37wanwan_ljzc_focus=0x7f0200a9;
		public static final int sdk37wanwan_login=0x7f0200aa;
		public static final int sdk37wanwan_login_focus=0x7f0200ab;
		public static final int sdk37wanwan_login_selector=0x7f0200ac;
		public static final int sdk37wanwan_password=0x7f0200ad;
		public static final int sdk37wanwan_register=0x7f0200ae;
		public static final int sdk37wanwan_register_focus=0x7f0200af;
		public static final int sdk37wanwan_register_now_selector=0x7f0200b0;
		public static final int sdk37wanwan_register_selector=0x7f0200b1;
		public static final int sdk37wanwan_ren=0x7f0200b2;
		/**
		 * 锁
		 */
		public static final int sdk37wanwan_suo=0x7f0200b3;
		public static final int sdk37wanwan_username=0x7f0200b4;
		public static final int sdk37wanwan_xl=0x7f0200b5;
		public static final int voice_rcd_btn_disable=0x7f0200b6;
		public static final int voice_rcd_btn_nor=0x7f0200b7;
		public static final int voice_rcd_btn_pressed=0x7f0200b8;
		public static final int voice_rcd_cancel_bg=0x7f0200b9;
		public static final int voice_rcd_cancel_bg_focused=0x7f0200ba;
		public static final int voice_rcd_hint=0x7f0200bb;
		public static final int voice_rcd_hint_bg=0x7f0200bc;
		public static final int voice_to_short=0x7f0200bd;
		public static final int dcn_anwser=0x7f020014;
    }

	/**
	 * Class for accessing string resources
	 */
	public static final class string{
		/********提示信息********/
		public static final int sdk37wanwan_app_name=0x7f080000;
		public static final int sdk37wanwan_email_name=0x7f080001;
		public static final int sdk37wanwan_password=0x7f080002;
		public static final int sdk37wanwan_username=0x7f080003;
		public static final int sdk37wanwan_username_hint=0x7f080004;
		public static final int sdk37wanwan_password_hint=0x7f080005;
		public static final int sdk37wanwan_autologin=0x7f080006;
		public static final int sdk37wanwan_cancle=0x7f080007;
		public static final int sdk37wanwan_close=0x7f080008;
		public static final int sdk37wanwan_login=0x7f080009;
		public static final int sdk37wanwan_register=0x7f08000a;
		public static final int sdk37wanwan_register_now=0x7f08000b;
		/********提示错误信息********/
		public static final int sdk37wanwan_username_error=0x7f08000c;
		public static final int sdk37wanwan_register_username_format_error=0x7f08000d;
		public static final int sdk37wanwan_register_password_format_error=0x7f08000e;
		public static final int sdk37wanwan_password_error=0x7f08000f;
		public static final int sdk37wanwan_same_input=0x7f080011;
		public static final int sdk37wanwan_input_null=0x7f080010;
		public static final int sdk37wanwan_pay=0x7f080012;
		public static final int sdk37wanwan_email_error=0x7f080013;
		public static final int sdk37wanwan_error_no_internet=0x7f080014;
		public static final int sdk37wanwan_no_token=0x7f080015;
		public static final int sdk37wanwan_have_token=0x7f080016;
		/********提示注册或登陆成功信息********/
		public static final int sdk37wanwan_register_success=0x7f080017;
		public static final int sdk37wanwan_login_success=0x7f080018;
		public static final int sdk37wanwan_token_timeout=0x7f080019;
		/********订单信息错误********/
		public static final int sdk37wanwan_return_null =0x7f08001b;
		public static final int sdk37wanwan_order_error =0x7f08001a;
		public static final int sdk37wanwan_retry =0x7f08001c;
		/********注册失败提示********/
		public static final int sdk37wanwan_register_relogin=0x7f08001f;
		public static final int sdk37wanwan_register_fail=0x7f08001e;
		public static final int sdk37wanwan_ifyouhaveid=0x7f08001d;
		public static final int app_name =0x7f080020;
		public static final int tips=0x7f080021;
		public static final int ask_to_exit=0x7f080022;
		public static final int confirm=0x7f080023;
		public static final int cancel=0x7f080024;
		public static final int unpack_failed_tip=0x7f080025;
		public static final int unpack_tip_1=0x7f080026;
		public static final int unpack_tip_2=0x7f080027;
		
		
		public static final int use_emu_tip=0x7f080028;
		
	}
	/**
	 * Class for accessing layout resources
	 */
	public static final class layout{
		public static final int alert_dialog=0x7f030000;
		public static final int audio_record_dialog=0x7f030001;
		public static final int crash_reporter=0x7f030002;
		public static final int dcn_layout_progress=0x7f030003;
		public static final int input=0x7f030004;
		public static final int logo=0x7f030005;
		public static final int main=0x7f030006;
		public static final int sdk37wanwan_list_item=0x7f030007;
		public static final int sdk37wanwan_loading=0x7f030008;
		public static final int sdk37wanwan_login=0x7f030009;
		public static final int sdk37wanwan_login_top_bar=0x7f03000a;
		public static final int sdk37wanwan_pay=0x7f03000b;
		public static final int sdk37wanwan_pay_top_bar=0x7f03000c;
		public static final int sdk37wanwan_register=0x7f03000d;
		public static final int sdk37wanwan_register_top_bar=0x7f03000e;
		public static final int unpack_res_layout=0x7f03000f;
		public static final int update=0x7f030010;
		public static final int voice_rcd_hint_window=0x7f030011;
	}
	/**
	 * Class for accessing other raw resources
	 */
	public static final class raw{
		public static final int module=0x7f050000;
	}
	/**
	 * Class for accessing id resources
	 */
	public static final class id{
		public static final int RelativeLayout=0x7f0a000e;
		
		public static final int Button01=0x7f0a0011;
		public static final int btn_cancel=0x7f0a0007;
		public static final int btn_ok=0x7f0a0006;
		public static final int btn_photo_cancel=0x7f0a0003;
		public static final int btn_pick_photo=0x7f0a0002;
		public static final int btn_record=0x7f0a0005;
		public static final int btn_take_photo=0x7f0a0001;
		public static final int close=0x7f0a000c;
		public static final int commentText=0x7f0a000b;
		
		public static final int finish_btn=0x7f0a0010;
		public static final int imageView1=0x7f0a002a;
		public static final int input_box=0x7f0a000f;
		
		public static final int logo_image=0x7f0a0012;
		public static final int pop_layout=0x7f0a0000;
		public static final int progressBar1=0x7f0a0026;
		public static final int rcChat_popup=0x7f0a0004;
		public static final int restart=0x7f0a000d;
		public static final int sdk37wanwan_backname=0x7f0a0022;
		public static final int sdk37wanwan_checkbox=0x7f0a0018;
		public static final int sdk37wanwan_loading=0x7f0a0025;
		public static final int sdk37wanwan_login_btn=0x7f0a0019;
		public static final int sdk37wanwan_login_error_textview=0x7f0a0015;
		public static final int sdk37wanwan_login_password=0x7f0a0017;
		public static final int sdk37wanwan_login_username=0x7f0a0016;
		public static final int sdk37wanwan_register=0x7f0a0024;
		public static final int sdk37wanwan_register_error_textview=0x7f0a001f;
		public static final int sdk37wanwan_register_password=0x7f0a0023;
		public static final int sdk37wanwan_register_username=0x7f0a0021;
		public static final int sdk37wanwan_text=0x7f0a0013;
		public static final int sdk37wanwan_to_register_btn=0x7f0a001a;
		public static final int sdk37wanwan_topbar=0x7f0a0014;
		public static final int sdk37wanwan_topbar_back=0x7f0a001b;
		public static final int sdk37wanwan_topbar_title=0x7f0a001c;
		public static final int sdk37wanwan_username=0x7f0a0020;
		public static final int sdk37wanwan_webView=0x7f0a001d;
		public static final int sdk37wanwan_web_close=0x7f0a001e;
		
		
		
		public static final int send_report = 0x7f0a0009;
		public static final int textView1=0x7f0a000a;
		public static final int textView2=0x7f0a0008;
		
		
		//语音
		public static final int voice_rcd_hint_loading=0x7f0a002c;
		public static final int voice_rcd_hint_rcding=0x7f0a0029;
		public static final int voice_rcd_hint_tooshort=0x7f0a002d;
		public static final int tipsView = 0x7f0a0027;
		public static final int updateProgressBar = 0x7f0a0028;
		//语音
		public static final int volume=0x7f0a002b;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f090000;
		/** 
             Application theme. 
            All customizations that are NOT specific to a particular API-level can go here. 
         */  
        public static final int AppTheme=0x7f090001;   
        public static final int FullHeightDialog=0x7f090002;
        public static final int sdk37wanwan_Dialog_Fullscreen=0x7f090003;
        public static final int AnimBottom=0x7f090004;
        public static final int MyDialogStyleBottom=0x7f090005;
		public static final int dcn_dialog_login=0x7f090006;
        public static final int dcn_dialog_waiting=0x7f090007;
        public static final int dcn_dialog_floating=0x7f090008;
		public static final int dcn_progress_loading=0x7f090009;
		public static final int dcn_Activity_Transparent=0x7f09000a;
		public static final int Theme_UPPay=0x7f09000b;
	}
	/**
	 * Class for accessing animation resources
	 */
	public static final class anim{
		public static final int push_bottom_in=0x7f040000;
		public static final int push_bottom_in2=0x7f040001;
		public static final int push_bottom_out=0x7f040002;
	}
	/**
	 * Class for accessing color resources
	 */
	public static final class color{
		public static final int dcn_title_button_choosed=0x7f060001;
		
		public static final int dcn_title_button_tag=0x7f060003;
		
		public static final int dcn_title_button_unchoosed=0x7f060002;
		
		
		/*登陆界面字体颜色*/
		public static final int dcn_text_status=0x7f060005;//状态字体
		public static final int dcn_hint=0x7f060004;//提示字体
		
		
		public static final int dcn_login_line=0x7f060006;//登陆界面分割线
		public static final int dcn_info_bg=0x7f060007;//信息区域背景
		public static final int dcn_info_title_text=0x7f060008;//标题字体
		public static final int dcn_info_title_text_choosed=0x7f06000b;
		
		public static final int dcn_info_button=0x7f06000a;
		public static final int dcn_info_text=0x7f060009;//信息字体
		public static final int sdk37wanwan_transparent_background=0x7f060000;//透明
		public static final int dcn_charge_info_text=0x7f06000f;
		
		public static final int dcn_black=0x7f060011;
		public static final int dcn_white=0x7f060012;
		
		public static final int dcn_transparent=0x7f06000e;
		
		public static final int dcn_info_hint_text=0x7f060010;
		public static final int dcn_charge_line=0x7f06000d;
		public static final int dcn_info_line=0x7f06000c;
		
		public static final int dcn_color_read_all_msg_enable=0x7f060016;
		public static final int dcn_color_read_all_msg_disable=0x7f060017;
		
		public static final int dcn_help_chapter_first_level_title=0x7f060013;
		public static final int dcn_henp_chapter_sencond_level_title=0x7f060014;
		
		public static final int dcn_henp_chapter_sencond_level_content=0x7f060015;
	}
	/**
	 * Class for accessing attribute resources
	 */
	public static final class attr{
	}
}
