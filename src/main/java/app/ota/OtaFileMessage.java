/*
 * Carries one firmware file as its raw bytes plus numeric metadata: id, three version numbers,
 * child-file count, byte length and chunk count. Every field is set once through
 * OtaFileMessageBuilder, because the constructor is private. The only value that can change
 * afterwards is the verified flag.
 */
package app.ota;

public class OtaFileMessage {
    private int id;
    private int mainVersion;
    private int minorVersion;
    private int testVersion;
    private int childFiles;
    private int fileLength;
    /**
     * The array passed to the builder is kept as is and bytes() returns it directly, so the
     * message and its callers share one array.
     */
    private byte[] bytes;
    /**
     * Number of chunks, as given by the caller. BinFileSource sets it to fileLength divided by 16,
     * rounded up.
     */
    private int dataCount;

    /**
     * Starts false and is the only field with a setter.
     */
    private boolean verified = false;

    public byte[] bytes() {
        return bytes;
    }

    public int childFiles() {
        return childFiles;
    }

    public int dataCount() {
        return dataCount;
    }

    public int fileLength() {
        return fileLength;
    }

    public int id() {
        return id;
    }

    public int mainVersion() {
        return mainVersion;
    }

    public int minorVersion() {
        return minorVersion;
    }

    public int testVersion() {
        return testVersion;
    }

    public boolean verified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        // Prints only the length of the byte array, not its contents. It reads bytes.length, so
        // bytes must be non-null here.
        return "OTAFileMessage{" +
                "mId=" + id +
                ", mMainVersion=" + mainVersion +
                ", mMinorVersion=" + minorVersion +
                ", mTestVersion=" + testVersion +
                ", mChildFiles=" + childFiles +
                ", mFileLength=" + fileLength +
                ", mBytes(length)=" + bytes.length +
                ", mDataCount=" + dataCount +
                '}';
    }

    /**
     * Private, so the builder's build() is the only way to create a message.
     */
    private OtaFileMessage(int id,
                           int mainVersion,
                           int minorVersion,
                           int testVersion,
                           int childFiles,
                           int fileLength ,
                           byte[] bytes,
                           int dataCount) {
        this.id = id;
        this.mainVersion = mainVersion;
        this.minorVersion = minorVersion;
        this.testVersion = testVersion;
        this.childFiles = childFiles;
        this.fileLength = fileLength;
        this.bytes = bytes;
        this.dataCount = dataCount;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls can be chained. Any int
     * left unset is 0 and bytes stays null.
     */
    public static class OtaFileMessageBuilder {
        private int id = 0;
        private int mainVersion = 0;
        private int minorVersion = 0;
        private int testVersion = 0;
        private int childFiles = 0;
        private int fileLength = 0;
        private byte[] bytes;
        private int dataCount = 0;


        public OtaFileMessageBuilder id(int id) {
            this.id = id;
            return this;
        }

        public OtaFileMessageBuilder mainVersion(int mainVersion) {
            this.mainVersion = mainVersion;
            return this;
        }

        public OtaFileMessageBuilder minorVersion(int minorVersion) {
            this.minorVersion = minorVersion;
            return this;
        }

        public OtaFileMessageBuilder testVersion(int testVersion) {
            this.testVersion = testVersion;
            return this;
        }

        public OtaFileMessageBuilder childFiles(int childFiles) {
            this.childFiles = childFiles;
            return this;
        }

        public OtaFileMessageBuilder fileLength(int fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public OtaFileMessageBuilder bytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public OtaFileMessageBuilder dataCount(int dataCount) {
            this.dataCount = dataCount;
            return this;
        }

        /**
         * Each call creates a new message from the current values. Several messages built from one
         * builder share the same bytes array.
         */
        public OtaFileMessage build() {
            return new OtaFileMessage(
                    id, mainVersion, minorVersion, testVersion, childFiles, fileLength, bytes, dataCount);
        }

    }

}
