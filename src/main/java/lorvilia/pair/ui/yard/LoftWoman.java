package lorvilia.pair.ui.yard;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;

import java.util.List;

/**
 * Value holder whose spot, hair, dress and skin hold Compose Offset and Color values packed into
 * raw longs.
 */
public final class LoftWoman {
    public final int id;
    public final String name;
    public final int age;
    public final String role;
    public final String bio;
    public final int room;
    public final long spot;          // packed Offset
    public final long hair;          // packed Color
    public final long dress;         // packed Color
    public final long skin;          // packed Color
    /**
     * beats is a raw List. equals and hashCode rely on the list's own element-wise comparison and
     * hash.
     */
    public final List beats;

    public LoftWoman(int id, String name, int age, String role, String bio, int room, long spot, long hair, long dress, long skin, List beats) {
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
        // name, role, bio and beats are dereferenced with no null check. A null in any of them
        // makes equals, and likewise hashCode, throw NullPointerException.
        return id == woman.id
                && name.equals(woman.name)
                && age == woman.age
                && role.equals(woman.role)
                && bio.equals(woman.bio)
                && room == woman.room
                && Offset.equals_impl0(spot, woman.spot)
                && Color.equals_impl0(hair, woman.hair)
                && Color.equals_impl0(dress, woman.dress)
                && Color.equals_impl0(skin, woman.skin)
                && beats.equals(woman.beats);
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(id);
        result = result * 31 + name.hashCode();
        result = result * 31 + Integer.hashCode(age);
        result = result * 31 + role.hashCode();
        result = result * 31 + bio.hashCode();
        result = result * 31 + Integer.hashCode(room);
        // Packed values are hashed as plain longs. Long.hashCode folds the high and low 32 bits
        // together with XOR.
        result = result * 31 + Long.hashCode(spot);
        result = result * 31 + Long.hashCode(hair);
        result = result * 31 + Long.hashCode(dress);
        result = result * 31 + Long.hashCode(skin);
        return result * 31 + beats.hashCode();
    }

    @Override
    public final String toString() {
        // Packed values are rendered through the Offset and Color helpers. Appending the raw long
        // would print only a number.
        String spotText = Offset.toString_impl(spot);
        String hairText = Color.toString_impl(hair);
        String dressText = Color.toString_impl(dress);
        String skinText = Color.toString_impl(skin);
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
        return builder.append(hairText).append(", dress=").append(dressText).append(", skin=").append(skinText)
                .append(", beats=").append(beats).append(")").toString();
    }
}
