package com.bravara.main.dating.gzkp;

/* 工作考评: its page is the rest of the program's, left empty (see README). */
public class GongZuoKaoPing extends android.app.Activity {
}
