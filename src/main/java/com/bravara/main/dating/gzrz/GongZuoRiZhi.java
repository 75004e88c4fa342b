package com.bravara.main.dating.gzrz;

/* 工作日志: its page is the rest of the program's, left empty (see README). */
public class GongZuoRiZhi extends android.app.Activity {
}
