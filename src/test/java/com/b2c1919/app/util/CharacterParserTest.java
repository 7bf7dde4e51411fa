package com.b2c1919.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterParserTest {

    @Test
    public void citiesSpellInPinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("beijing", parser.getSelling("北京"));
        assertEquals("haerbin", parser.getSelling("哈尔滨"));
        // place-name readings that GB2312 files elsewhere
        assertEquals("chengdu", parser.getSelling("成都"));
        assertEquals("chongqing", parser.getSelling("重庆"));
        // what the parser cannot spell adds nothing
        assertEquals("x", parser.getSelling("x，"));
    }
}
