// Stand-in for Brigadier's ArgumentType; an argument's word is handed on as typed.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
