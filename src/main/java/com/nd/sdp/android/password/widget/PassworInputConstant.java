/*
 * Holds the fixed set of keypad keys and their on-screen order, so the keypad can map a slot index
 * to the key it shows. Each key keeps its label and whether it enters a digit. The twelve entries
 * form a 3-by-4 grid whose bottom row holds a blank slot, zero and a delete key.
 */
package com.nd.sdp.android.password.widget;

import com.nd.sdp.imapp.fix.Hack;

public final class PassworInputConstant {
    public PassworInputConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instances exist only as the constants below, because the constructor is private, so keys can
     * be compared by identity.
     */
    public final static class ButtonData {
        public final static ButtonData Btn1 = new ButtonData("1", true);
        public final static ButtonData Btn2 = new ButtonData("2", true);
        public final static ButtonData Btn3 = new ButtonData("3", true);
        public final static ButtonData Btn4 = new ButtonData("4", true);
        public final static ButtonData Btn5 = new ButtonData("5", true);
        public final static ButtonData Btn6 = new ButtonData("6", true);
        public final static ButtonData Btn7 = new ButtonData("7", true);
        public final static ButtonData Btn8 = new ButtonData("8", true);
        public final static ButtonData Btn9 = new ButtonData("9", true);

        public final static ButtonData Btn0 = new ButtonData("0", true);
        /**
         * Non-digit keys are told apart by identity with these constants, not by their label text.
         */
        public final static ButtonData BtnDel = new ButtonData("Del", false);
        public final static ButtonData BtnBlank = new ButtonData("blank", false);
        /**
         * Row-major keypad order: index 0 is top left, 9 is the blank bottom-left slot, 10 is zero
         * and 11 is delete. Reordering this array moves keys on screen.
         */
        private static ButtonData[] mBtnArray = {
                Btn1, Btn2, Btn3,
                Btn4, Btn5, Btn6,
                Btn7, Btn8, Btn9,
                BtnBlank, Btn0, BtnDel};

        private boolean mbIsDigital;
        /**
         * Label shown on digit keys; for digits it is also parsed back into the digit that gets
         * entered.
         */
        private String mstrData;

        private ButtonData(String strData, boolean bIsDigital) {
            mstrData = strData;
            mbIsDigital = bIsDigital;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public String toString() {
            return mstrData;
        }
        public boolean getIsDigital() {
            return mbIsDigital;
        }

        /**
         * Any index outside 0..11 throws ArrayIndexOutOfBoundsException. For example, row 3,
         * column 2 gives 3*3+2 = 11, the delete key.
         */
        public static ButtonData getBtnByIndex(int index) {
            if (index < 0 || index >= mBtnArray.length) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return mBtnArray[index];
        }
    }
}
