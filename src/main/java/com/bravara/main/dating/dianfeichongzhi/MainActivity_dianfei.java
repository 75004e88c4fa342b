package com.bravara.main.dating.dianfeichongzhi;

/* 电费充值: its page is the rest of the program's, left empty (see README). */
public class MainActivity_dianfei extends android.app.Activity {
}
