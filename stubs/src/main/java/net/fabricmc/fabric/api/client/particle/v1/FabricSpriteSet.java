// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/**
 * The sprites of one particle type, read from assets/&lt;ns&gt;/particles/&lt;path&gt;.json; each texture
 * must stand at assets/&lt;ns&gt;/textures/particle/&lt;name&gt;.png. A missing file is an error.
 */
public final class FabricSpriteSet {
    private final List<TextureAtlasSprite> sprites = new ArrayList<>();

    /**
     * Reads the definition and checks each texture file when constructed, throwing if one is
     * missing; in Fabric, FabricSpriteSet is an interface whose sprites come from the particle
     * atlas.
     */
    FabricSpriteSet(Identifier type) {
        String definition = "assets/" + type.getNamespace() + "/particles/" + type.getPath() + ".json";
        ClassLoader loader = FabricSpriteSet.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(definition)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + definition);
            }
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                Identifier id = Identifier.parse(texture.getAsString());
                String png = "assets/" + id.getNamespace() + "/textures/particle/" + id.getPath() + ".png";
                if (loader.getResource(png) == null) {
                    throw new IllegalStateException("Missing particle texture " + png + " for " + type);
                }
                sprites.add(new TextureAtlasSprite(id));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + definition, e);
        }
        if (sprites.isEmpty()) {
            throw new IllegalStateException("No textures in " + definition);
        }
    }

    public TextureAtlasSprite get(RandomSource random) {
        return sprites.get(random.nextInt(sprites.size()));
    }
}
