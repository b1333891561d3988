package top.zibin.luban;

/**
 * Replacement for the Luban image compressor (not served by any registry): names the compressed
 * file written for a source path.
 */
public interface OnRenameListener {
    String rename(String filePath);
}
