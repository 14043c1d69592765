/*
 * Holds three step settings as unparsed strings: the added rate, the redemption period and
 * userLowestQuit. They are exposed through plain getters and setters with no validation, and each
 * stays null until set.
 */
package com.syvenia.fiance.logic.pay.eneity;

public class QuitSteps {

    private String addSteps;        //增加速率
    private String quitSteps;        //赎回期
    private String userLowestQuit;

    public String getAddSteps() {
        return addSteps;
    }

    public void setAddSteps(String addSteps) {
        this.addSteps = addSteps;
    }

    public String getQuitSteps() {
        return quitSteps;
    }

    public void setQuitSteps(String quitSteps) {
        this.quitSteps = quitSteps;
    }

    public String getUserLowestQuit() {
        return userLowestQuit;
    }

    public void setUserLowestQuit(String userLowestQuit) {
        this.userLowestQuit = userLowestQuit;
    }
}
