// Stand-in for Brigadier, written from this mod's calls; no registry here serves the library.
package com.mojang.brigadier.builder;

import java.util.Map;

/** A node matched by one fixed word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(String word, Map<String, Object> parsed) {
        return literal.equals(word);
    }
}
