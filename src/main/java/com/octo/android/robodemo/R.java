package com.octo.android.robodemo;

public final class R {


	public static final class drawable {
		public static final int drag=0x7f02007f;

		public static final int ic_lockscreen_handle_pressed=0x7f020088;
	}
	public static final class id {
 
		public static final int drawView_move_content_demo=0x7f08004f;


		public static final int ll=0x7f08004e;
	}

	public static final class layout {
		public static final int activity_demo=0x7f030017;
	}

	public static final class string {
		public static final int app_name=0x7f060000;

 
		public static final int text_OK=0x7f060001;

		public static final int text_never_again=0x7f060002;
	}

	public static final class style {
		public static final int Theme_RoboDemo=0x7f070000;
	}
}
