/*
 * Immutable value object whose equality, hash and text form cover all eleven fields, including the
 * list of LoftBeat entries. The string, boxed and list fields are dereferenced without null
 * checks, so they must be non-null for those three methods to return.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;

import java.util.List;

/**
 * Value holder whose spot, hair, dress and skin hold boxed Compose Offset and Color values.
 */
public final class LoftWoman {
    public final int id;
    public final String name;
    public final int age;
    public final String role;
    public final String bio;
    public final int room;
    public final Offset spot;
    public final Color hair;
    public final Color dress;
    public final Color skin;
    public final List<LoftBeat> beats;

    /**
     * beats is stored as passed, not copied, so later changes to that list show through equals and
     * hashCode.
     */
    public LoftWoman(int id, String name, int age, String role, String bio, int room, Offset spot, Color hair, Color dress, Color skin, List<LoftBeat> beats) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.role = role;
        this.bio = bio;
        this.room = room;
        this.spot = spot;
        this.hair = hair;
        this.dress = dress;
        this.skin = skin;
        this.beats = beats;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoftWoman)) {
            return false;
        }
        LoftWoman woman = (LoftWoman) o;
        // Ints use ==, and the rest use equals, so boxed Offset and Color compare by value, and
        // beats must hold equal LoftBeat entries in the same order.
        return id == woman.id
                && name.equals(woman.name)
                && age == woman.age
                && role.equals(woman.role)
                && bio.equals(woman.bio)
                && room == woman.room
                && spot.equals(woman.spot)
                && hair.equals(woman.hair)
                && dress.equals(woman.dress)
                && skin.equals(woman.skin)
                && beats.equals(woman.beats);
    }

    @Override
    public final int hashCode() {
        // The fields are folded in the same order that equals checks them, so equal objects hash
        // equally. For example, with id 2 the second step yields 62 plus the hash of name.
        int result = Integer.hashCode(id);
        result = result * 31 + name.hashCode();
        result = result * 31 + Integer.hashCode(age);
        result = result * 31 + role.hashCode();
        result = result * 31 + bio.hashCode();
        result = result * 31 + Integer.hashCode(room);
        result = result * 31 + spot.hashCode();
        result = result * 31 + hair.hashCode();
        result = result * 31 + dress.hashCode();
        result = result * 31 + skin.hashCode();
        return result * 31 + beats.hashCode();
    }

    @Override
    public final String toString() {
        // The boxed values are turned to text first, then all fields are appended in declaration
        // order.
        String spotText = spot.toString();
        String hairText = hair.toString();
        String dressText = dress.toString();
        String skinText = skin.toString();
        StringBuilder builder = new StringBuilder("LoftWoman(id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", age=");
        builder.append(age);
        builder.append(", role=");
        builder.append(role);
        builder.append(", bio=");
        builder.append(bio);
        builder.append(", room=");
        builder.append(room);
        builder.append(", spot=");
        builder.append(spotText);
        builder.append(", hair=");
        // beats is appended through the list's own toString.
        return builder.append(hairText).append(", dress=").append(dressText).append(", skin=").append(skinText)
                .append(", beats=").append(beats).append(")").toString();
    }
}
