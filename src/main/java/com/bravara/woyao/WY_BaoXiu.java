package com.bravara.woyao;

/* 网络报修: its page is the rest of the program's, left empty (see README). */
public class WY_BaoXiu extends android.app.Activity {
}
