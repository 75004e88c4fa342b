package com.bravara.gongyu;

/* 公寓: its page is the rest of the program's, left empty (see README). */
public class Activity_gongyu extends android.app.Activity {
}
