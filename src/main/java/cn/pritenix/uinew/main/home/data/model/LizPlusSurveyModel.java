/*
 * Serializable model of one survey question: its type, title, answer button labels and the index
 * of the chosen button. The getters and setters hand the buttons array in and out without copying
 * it.
 */
package cn.pritenix.uinew.main.home.data.model;

import java.io.Serializable;

public class LizPlusSurveyModel implements Serializable {
    private QuestionType type;
    private String title;
    private String[] buttons;
    /**
     * A value of -1 means no button has been selected yet; other values are taken as indexes into
     * buttons.
     */
    private int selectedButton = -1;

    public LizPlusSurveyModel(QuestionType type, String title, String[] buttons) {
        this.type = type;
        this.title = title;
        this.buttons = buttons;
    }

    public String[] getButtons() {
        return buttons;
    }

    public int getSelectedButton() {
        return selectedButton;
    }

    public String getTitle() {
        return title;
    }

    public QuestionType getType() {
        return type;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }

    public void setSelectedButton(int selectedButton) {
        this.selectedButton = selectedButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public enum QuestionType {
        ENVIRONMENT, TEMPERATURE, WORKING_CONDITION, ADDITIONAL, SWEAT_RANGE
    }
}
