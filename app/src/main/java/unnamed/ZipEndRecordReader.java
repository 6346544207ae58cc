/*
 * Finds a zip file's end of central directory record by scanning backward from the end of the
 * file. It then reads the central directory's size and offset from that record.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipEndRecordReader
{
    public static EndOfCentralDirectory readEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        final long archiveLength = randomAccessFile.length();
        // The fixed part of the record is 22 bytes, so its last possible start is length - 22. For
        // example, a 100-byte file starts the scan at offset 78.
        long offset = archiveLength - 22L;
        if (offset < 0L) {
            throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
        }
        // A trailing comment of up to 65535 bytes may follow the record, so the scan goes back at
        // most 65536 bytes further, stopping at the start of the file.
        long stopOffset = offset - 65536L;
        if (stopOffset < 0L) {
            stopOffset = 0L;
        }
        // End of central directory signature, compared in big-endian byte order
        final int reverseBytes = Integer.reverseBytes(101010256);
        do {
            randomAccessFile.seek(offset);
            if (randomAccessFile.readInt() == reverseBytes) {
                // Skips four 2-byte fields: disk number, central directory start disk, entries on
                // this disk and total entries.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                final EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
                // RandomAccessFile reads big-endian, so each little-endian 32-bit field is
                // byte-reversed and masked to an unsigned long. Size comes before offset in the
                // record.
                endOfCentralDirectory.centralDirectorySize = Integer.reverseBytes(randomAccessFile.readInt()) & 0xFFFFFFFFL;
                endOfCentralDirectory.centralDirectoryOffset = Integer.reverseBytes(randomAccessFile.readInt()) & 0xFFFFFFFFL;
                return endOfCentralDirectory;
            }
            // Moves back one byte at a time. If no match turns up by stopOffset, a ZipException
            // follows.
            --offset;
        } while (offset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }
    
    public static final class EndOfCentralDirectory
    {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }
}
