package com.dorbetro.baccaratv2;

/**
 * One entry of the grid: its letter (P, T or B) and its number (1, 2 or 3).
 */
public class ButtonAdapterModel {

    String letter;
    int number;

    public ButtonAdapterModel(String letter, int number) {
        this.letter = letter;
        this.number = number;
    }

    public String getLetter() {
        return letter;
    }

    public int getNumber() {
        return number;
    }
}
