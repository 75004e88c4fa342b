package com.bravara.main.dating.essc;

/* 二手市场: its page is the rest of the program's, left empty (see README). */
public class YDHQ_ESSC extends android.app.Activity {
}
