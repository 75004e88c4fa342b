package com.bravara.main.dating.school_card;

/* 校园卡: its page is the rest of the program's, left empty (see README). */
public class XiaoYuanKa extends android.app.Activity {
}
