/* Stand-in for Luban's OnRenameListener: names the compressed file, given the source file's path. */
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
