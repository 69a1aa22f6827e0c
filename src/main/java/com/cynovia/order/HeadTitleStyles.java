/*
 * Maps emoji token names to drawable resource ids, with one public int field for each drawable
 * from f000 through f132. The outer class has no members of its own, and its only content is the
 * nested EmojiResources class. A caller creates an EmojiResources instance, finds the field whose
 * name matches a token, and reads the field's int value as the drawable id. An emoji is usable
 * only if it has both a drawable and a field here with the same name.
 */
package com.cynovia.order;

import com.easysoft.shell.R;

/**
 * Style resources of the app's own views. The styleable attribute arrays are in R.styleable.
 */
public class HeadTitleStyles {

    /**
     * The emoji drawables by their token name: "[f000]" .. "[f132]" name the fields f000 .. f132,
     * read by reflection on an instance.
     */
    public static class EmojiResources {
        /**
         * These are instance fields, not static ones. Each is set from R.drawable when an instance
         * is constructed, so a lookup by name needs an object to read the value from. The first
         * token, "[f000]", resolves to this field.
         */
        public int f000 = R.drawable.f000;
        public int f001 = R.drawable.f001;
        public int f002 = R.drawable.f002;
        public int f003 = R.drawable.f003;
        public int f004 = R.drawable.f004;
        public int f005 = R.drawable.f005;
        public int f006 = R.drawable.f006;
        public int f007 = R.drawable.f007;
        public int f008 = R.drawable.f008;
        /**
         * The names stay three digits long below 100, so the token for this drawable is "[f009]".
         * A shorter form such as f9 matches no field in this class.
         */
        public int f009 = R.drawable.f009;
        public int f010 = R.drawable.f010;
        public int f011 = R.drawable.f011;
        public int f012 = R.drawable.f012;
        public int f013 = R.drawable.f013;
        public int f014 = R.drawable.f014;
        public int f015 = R.drawable.f015;
        public int f016 = R.drawable.f016;
        public int f017 = R.drawable.f017;
        public int f018 = R.drawable.f018;
        public int f019 = R.drawable.f019;
        public int f020 = R.drawable.f020;
        public int f021 = R.drawable.f021;
        public int f022 = R.drawable.f022;
        public int f023 = R.drawable.f023;
        public int f024 = R.drawable.f024;
        public int f025 = R.drawable.f025;
        public int f026 = R.drawable.f026;
        public int f027 = R.drawable.f027;
        public int f028 = R.drawable.f028;
        public int f029 = R.drawable.f029;
        public int f030 = R.drawable.f030;
        public int f031 = R.drawable.f031;
        public int f032 = R.drawable.f032;
        public int f033 = R.drawable.f033;
        public int f034 = R.drawable.f034;
        public int f035 = R.drawable.f035;
        public int f036 = R.drawable.f036;
        public int f037 = R.drawable.f037;
        public int f038 = R.drawable.f038;
        public int f039 = R.drawable.f039;
        public int f040 = R.drawable.f040;
        public int f041 = R.drawable.f041;
        public int f042 = R.drawable.f042;
        public int f043 = R.drawable.f043;
        public int f044 = R.drawable.f044;
        public int f045 = R.drawable.f045;
        public int f046 = R.drawable.f046;
        public int f047 = R.drawable.f047;
        public int f048 = R.drawable.f048;
        public int f049 = R.drawable.f049;
        public int f050 = R.drawable.f050;
        public int f051 = R.drawable.f051;
        public int f052 = R.drawable.f052;
        public int f053 = R.drawable.f053;
        public int f054 = R.drawable.f054;
        public int f055 = R.drawable.f055;
        public int f056 = R.drawable.f056;
        public int f057 = R.drawable.f057;
        public int f058 = R.drawable.f058;
        public int f059 = R.drawable.f059;
        public int f060 = R.drawable.f060;
        public int f061 = R.drawable.f061;
        public int f062 = R.drawable.f062;
        public int f063 = R.drawable.f063;
        public int f064 = R.drawable.f064;
        public int f065 = R.drawable.f065;
        public int f066 = R.drawable.f066;
        public int f067 = R.drawable.f067;
        public int f068 = R.drawable.f068;
        public int f069 = R.drawable.f069;
        public int f070 = R.drawable.f070;
        public int f071 = R.drawable.f071;
        public int f072 = R.drawable.f072;
        public int f073 = R.drawable.f073;
        public int f074 = R.drawable.f074;
        public int f075 = R.drawable.f075;
        public int f076 = R.drawable.f076;
        public int f077 = R.drawable.f077;
        public int f078 = R.drawable.f078;
        public int f079 = R.drawable.f079;
        public int f080 = R.drawable.f080;
        public int f081 = R.drawable.f081;
        public int f082 = R.drawable.f082;
        public int f083 = R.drawable.f083;
        public int f084 = R.drawable.f084;
        public int f085 = R.drawable.f085;
        public int f086 = R.drawable.f086;
        public int f087 = R.drawable.f087;
        public int f088 = R.drawable.f088;
        public int f089 = R.drawable.f089;
        public int f090 = R.drawable.f090;
        public int f091 = R.drawable.f091;
        public int f092 = R.drawable.f092;
        public int f093 = R.drawable.f093;
        public int f094 = R.drawable.f094;
        public int f095 = R.drawable.f095;
        public int f096 = R.drawable.f096;
        public int f097 = R.drawable.f097;
        public int f098 = R.drawable.f098;
        public int f099 = R.drawable.f099;
        /**
         * From f100 on, the three digits need no padding. The names run with no gaps, so token
         * number n maps to the letter f followed by n written as three digits.
         */
        public int f100 = R.drawable.f100;
        public int f101 = R.drawable.f101;
        public int f102 = R.drawable.f102;
        public int f103 = R.drawable.f103;
        public int f104 = R.drawable.f104;
        public int f105 = R.drawable.f105;
        public int f106 = R.drawable.f106;
        public int f107 = R.drawable.f107;
        public int f108 = R.drawable.f108;
        public int f109 = R.drawable.f109;
        public int f110 = R.drawable.f110;
        public int f111 = R.drawable.f111;
        public int f112 = R.drawable.f112;
        public int f113 = R.drawable.f113;
        public int f114 = R.drawable.f114;
        public int f115 = R.drawable.f115;
        public int f116 = R.drawable.f116;
        public int f117 = R.drawable.f117;
        public int f118 = R.drawable.f118;
        public int f119 = R.drawable.f119;
        public int f120 = R.drawable.f120;
        public int f121 = R.drawable.f121;
        public int f122 = R.drawable.f122;
        public int f123 = R.drawable.f123;
        public int f124 = R.drawable.f124;
        public int f125 = R.drawable.f125;
        public int f126 = R.drawable.f126;
        public int f127 = R.drawable.f127;
        public int f128 = R.drawable.f128;
        public int f129 = R.drawable.f129;
        public int f130 = R.drawable.f130;
        public int f131 = R.drawable.f131;
        /**
         * f132 is the last field, which makes 133 names counting from f000. A token above "[f132]"
         * matches no field here. A new emoji needs a drawable of the same name so that R.drawable
         * has the constant its initialiser refers to.
         */
        public int f132 = R.drawable.f132;
    }
}
