// Stand-in for Mojang's serialization library com.mojang.datafixers.kinds.App: a value of kind F holding A (written from the mod's call sites).
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
