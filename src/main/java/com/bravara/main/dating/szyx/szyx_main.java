package com.bravara.main.dating.szyx;

/* 数字迎新: its page is the rest of the program's, left empty (see README). */
public class szyx_main extends android.app.Activity {
}
