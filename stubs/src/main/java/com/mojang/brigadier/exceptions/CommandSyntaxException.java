// Stand-in for Brigadier, written from this mod's calls; no registry here serves the library.
package com.mojang.brigadier.exceptions;

/** A typed command that does not parse; the message says why. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
