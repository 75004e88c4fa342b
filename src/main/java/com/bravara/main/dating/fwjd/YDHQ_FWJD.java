package com.bravara.main.dating.fwjd;

/* 服务监督: its page is the rest of the program's, left empty (see README). */
public class YDHQ_FWJD extends android.app.Activity {
}
