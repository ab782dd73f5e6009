/*
 * Glide cache signature built from the image version stored in ConfigData. The version is read
 * once at construction. A different version changes both the disk-cache key bytes and equality, so
 * images cached under the old version are not reused.
 */
package com.ralrovo.withpath.helper;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.ralrovo.withpath.data.persist.ConfigData;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class GlideSignature implements Key {
    int mCurrentVersion;

    public GlideSignature() {
        mCurrentVersion = ConfigData.findConfigData().getUpdateImageVersion();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // The int fills the first 4 bytes of a 32-byte buffer, and the remaining bytes keep their
        // default value. The digest input therefore depends only on the version.
        digest.update(ByteBuffer.allocate(32).putInt(mCurrentVersion).array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GlideSignature)) return false;
        GlideSignature signature = (GlideSignature) o;
        // equals and hashCode both use only the version, keeping them consistent as Glide's Key
        // requires.
        return mCurrentVersion == signature.mCurrentVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCurrentVersion);
    }
}
