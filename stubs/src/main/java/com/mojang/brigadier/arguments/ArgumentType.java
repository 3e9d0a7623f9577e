// Stand-in for Brigadier, written from this mod's calls; no registry here serves the library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Turns one typed word into an argument value. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
