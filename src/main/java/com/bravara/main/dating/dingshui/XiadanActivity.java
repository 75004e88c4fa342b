package com.bravara.main.dating.dingshui;

/* 订水下单: its page is the rest of the program's, left empty (see README). */
public class XiadanActivity extends android.app.Activity {
}
