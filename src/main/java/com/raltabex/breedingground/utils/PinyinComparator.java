package com.raltabex.breedingground.utils;

import com.raltabex.breedingground.Views.SortModel;

import java.util.Comparator;

/**
 * Orders workers by their letter A to Z, with the "#" group last.
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = o1.getLetters().equals("#");
        boolean other2 = o2.getLetters().equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
