package com.bravara.main.dating.swzl;

/* 失物招领: its page is the rest of the program's, left empty (see README). */
public class YDHQ_SWZL extends android.app.Activity {
}
