package com.bravara.main.dating.dc;

/* 订餐类型选择: its page is the rest of the program's, left empty (see README). */
public class DC_LeiXingXuanZe extends android.app.Activity {
}
