package com.syvenia.fiance.main;

import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;

import org.junit.Test;

/** Exploration only. */
public class MainTestBase extends AppTestBase {

    @Test
    public void explore() throws Exception {
        SyveniaActivity a = launch(SyveniaActivity.class, null);
        waitFor(() -> false);
    }
}
