package com.bravara.main.dating.dc.dc_baobiao;

/* 订餐报表: its page is the rest of the program's, left empty (see README). */
public class Activity_baobiao extends android.app.Activity {
}
