/*
 * Keeps a local copy of a web whiteboard page and its two scripts under the app's external files
 * folder, and checks them against MD5 values returned by a location request. initFile stores the
 * context, creates the webDoc folder and sends the request. Its response runs three checks in a
 * fixed order: html, docs-wb.js, then ttt-whiteboard.min.js. A missing file triggers a fresh zip
 * download, and a hash mismatch re-downloads that one file or the whole folder. The public
 * callbacks downLoadOver, downLoadError and unZipOnFinish move the shared fileLoadStatus string
 * forward, and getLocationWebDoc hands the local html path to the web view.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ixdetia.educationroom.api.SplashApi;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.LocationBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.net.NetManager;
import com.ixdetia.educationroom.util.download.DownloadInfo;
import com.ixdetia.educationroom.util.download.DownloadManager;
import com.ixdetia.educationroom.util.download.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.security.MessageDigest;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebDocFilesUtils {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile WebDocFilesUtils singleton;
    /**
     * Set only by initFile. Every method that reads it skips its work while it is null, so
     * initFile must run before anything else.
     */
    private Context mContext;
    /**
     * Holds the location request until its first result arrives, when locationSuccess unsubscribes
     * it.
     */
    private Subscription subscribe;

    /**
     * Root folder name passed to getExternalFilesDir. All other paths are appended under it, e.g.
     * the html ends up at <external files>/webDoc/docsWbH5/docs-wb.html.
     */
    private static String webDocFile = "/webDoc";

    //webDoc index.html
    private static final String docs_wb_html = "/docsWbH5/docs-wb.html" ;

    private static final String web_docs_Wb_H5 = "/docsWbH5";

    /**
     * Folder that holds both scripts, resolved as its own getExternalFilesDir path in
     * getTtLiveWbJsFilePath.
     */
    private static final String webDocJsFile = "/docsWbH5/3ttlive-wb";

    // 压缩包
    private static final String DOCS_WB_H5_ZIP = "/docsWbH5.zip" ;

    // webDocJs文件
    private static final String DOCS_WB_JS = "/docs-wb.js" ;

    private static final String TTT_WHITEBOARD_MIN_JS = "/ttt-whiteboard.min.js" ;

    //加载成功
    private static final String DOWNLOAD_OVER = "over" ;

    /**
     * Set whenever any re-download starts. initWebViewDocFile leaves it in place instead of
     * overwriting it with cancel.
     */
    private static final String DOWNLOAD = "download" ;

    /**
     * Set when all three checks passed and none of them started a download.
     */
    private static final String DOWNLOAD_CANCEL = "cancel" ;

    // 等待
    private static final String DOWNLOAD_WAIT = "wait" ;

    //解压 文件完成
    private static final String DOWNLOAD_PAUSE = "pause" ;

    private static final String TAG_LOG = "WebDocFilesUtils" ;

    private static final String DOWNLOAD_ERROR = "error" ;

    /**
     * Last status written by setFileLoadStatus. It is null until the first write and holds one of
     * the wait, download, over, pause, cancel or error strings.
     */
    private String fileLoadStatus ;

    private WebDocFilesUtils() {
    }

    /**
     * Double-checked locking: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating one.
     */
    public static WebDocFilesUtils getInstance() {
        if (singleton == null) {
            synchronized (WebDocFilesUtils.class) {
                if (singleton == null) {
                    singleton = new WebDocFilesUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Order matters: the context must be stored before the request, because the response handler
     * reads mContext.
     */
    public void initFile(Context context) {
        mContext = context;
        initCreateFiles();
        getLocationReqService();
    }

    /**
     * Extracts <webDoc>/docsWbH5.zip into the webDoc folder. An exception from the extractor sets
     * the status to error.
     */
    private void unZip(Context context) {
        String docFilePath = getInstance().getDocFilePath(context, webDocFile);
        if (docFilePath == null) {
            return;
        }
        try {
            setFileLoadStatus(DOWNLOAD_WAIT);
            ZipUtils.getInstance().unzipFileByKeyword(docFilePath + DOCS_WB_H5_ZIP,docFilePath);
        } catch (Exception exception) {
            exception.printStackTrace();
            setFileLoadStatus(DOWNLOAD_ERROR);
        }
    }

    /**
     * getExternalFilesDir is called only for its side effect of creating the webDoc folder, and
     * its return value is ignored. When storage is not mounted this only logs.
     */
    private void initCreateFiles() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (mContext != null) {
                mContext.getExternalFilesDir(webDocFile);
            }
        } else {
            LogAarUtil.i(TAG_LOG,"Collection log failed! , No permission!");
        }
    }

    /**
     * Returns the absolute path of the given subfolder of the app's external files folder. It
     * returns null when the context is null, storage is not mounted, or the platform returns no
     * folder. The parameter shadows the static field of the same name.
     */
    private String getDocFilePath(Context context, String webDocFile) {
        if (context == null) {
            return null;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(webDocFile);
            if (file != null) {
                String absolutePath = file.getAbsolutePath();
                Log.i(TAG_LOG," getDocFilePath absolutePath : "+ absolutePath);
                return absolutePath;
            }
        }
        return null;
    }

    /**
     * Has three results: null when the webDoc folder is unavailable, the string "no" when the file
     * is missing or is a directory, and otherwise the absolute path. Callers test for "no" to tell
     * a missing file from an unavailable folder.
     */
    private String getWebDocFilePath(Context context,String paths){
        String docFilePath = getDocFilePath(context, webDocFile);
        if (docFilePath == null || TextUtils.isEmpty(docFilePath)) {
            return null;
        }
        File file = new File(docFilePath + paths);
        if (file!=null && file.exists() && file.isFile()){
            return file.getAbsolutePath() ;
        }
        return "no";
    }

    /**
     * Same three-way result as getWebDocFilePath, but resolved under the scripts folder. For
     * example, "/docs-wb.js" gives <external files>/webDoc/docsWbH5/3ttlive-wb/docs-wb.js.
     */
    private String getTtLiveWbJsFilePath(Context context,String paths){
        String docFilePath = getDocFilePath(context, webDocFile + webDocJsFile);
        if (TextUtils.isEmpty(docFilePath) || docFilePath == null) {
            return null;
        }
        File file = new File(docFilePath + paths);
        if (file!=null && file.exists() && file.isFile()){
            return file.getAbsolutePath() ;
        }
        return "no";
    }

    //获取定位到 具体的html
    String getLocationWebDoc( ){
        // Package-private entry for the web view. It returns null when there is no context or no
        // local html, and the caller then falls back to the bundled asset page.
        if (mContext == null){
            return  null ;
        }

        String webHtmlString = getWebDocFilePath(mContext, docs_wb_html);
        if (TextUtils.isEmpty( webHtmlString ) || webHtmlString == null || webHtmlString.equals("no")){
            return  null ;
        }
        return  webHtmlString ;
    }

    //比对文件 md5
    private void initWebViewDocFile( Context context ,LocationBean locationBean){
        //web/docsWbH5/docs-wb.html
        if (!compareWbHtml(context,locationBean)){ //true 为不下载
            // A false return means the folder was unavailable or the file was missing, and a
            // missing file has already started a full zip download. The remaining files are then
            // not checked.
            return;
        }
        //web/docsWbH5/3ttlive-wb/docs-wb.js
        if (!compareWebDocJs(context,locationBean)){
            return;
        }
        //web/docsWbH5/3ttlive-wb/ttt-whiteboard.min.js
        if (!compareWhiteboardMinJs(context,locationBean)){
            return;
        }
        // Reached only when all three checks returned true. If any mismatch set download, that
        // status stays; otherwise it becomes cancel.
        if (!DOWNLOAD.equals(getFileLoadStatus())) {
            setFileLoadStatus(DOWNLOAD_CANCEL);
        }

    }

    /**
     * Unlike the other two checks, a hash mismatch here deletes the whole docsWbH5 folder and
     * downloads the zip again. It returns true without doing anything if the MD5 could not be
     * computed.
     */
    private boolean compareWhiteboardMinJs(Context context,LocationBean locationBean) {
        String ttLiveWbJsFilePath = getTtLiveWbJsFilePath(context, TTT_WHITEBOARD_MIN_JS);
        if (TextUtils.isEmpty(ttLiveWbJsFilePath) || ttLiveWbJsFilePath == null){
            return false;
        }
        // 文件不存在 则说明文件存在丢失的 则直接重新下载 同时删除已经存在的文件夹
        if (ttLiveWbJsFilePath.equals("no")){
            downloadFileZip(context);
            return false;
        }

        File file = new File(ttLiveWbJsFilePath);
        String docWbHtmlMd5 = getFileMD5(file);
        Log.i(TAG_LOG, "ttt_whiteboard_js\u6587\u4ef6\u5b58\u5728md5 : "+docWbHtmlMd5);

        if (!TextUtils.isEmpty(docWbHtmlMd5) && docWbHtmlMd5!= null){
            if (locationBean==null){
                //请求地址未返回  不需要下载
                return true;
            }
            LocationBean.DocsWbResourcesBean docsWbResources = locationBean.getDocsWbResources();
            if (docsWbResources!=null ){
                if (!docWbHtmlMd5.equals(docsWbResources.getTttWhiteboardMinJs())){
                    //需要删除文件夹 再下载
                    String webDocDir = getDocFilePath(context, webDocFile);
                    if (webDocDir!=null){
                        // The zip is fetched only after the folder deletion succeeds, so a failed
                        // delete leaves the old files and starts no download.
                        boolean directory = deleteDirectory(webDocDir + web_docs_Wb_H5);
                        if (directory){
                            downloadFileZip(context);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * A hash mismatch deletes only docs-wb.js and downloads it again into the scripts folder. A
     * missing file instead triggers the full zip download.
     */
    private boolean compareWebDocJs(Context context,LocationBean locationBean) {
        String ttLiveWbJsFilePath = getTtLiveWbJsFilePath(context, DOCS_WB_JS);
        if (TextUtils.isEmpty(ttLiveWbJsFilePath) || ttLiveWbJsFilePath == null){
            return false;
        }
        // 文件不存在 则说明文件存在丢失的 则直接重新下载 同时删除已经存在的文件夹
        if (ttLiveWbJsFilePath.equals("no")){
            downloadFileZip(context);
            return false;
        }
        File file = new File(ttLiveWbJsFilePath);
        String docWbHtmlMd5 = getFileMD5(file);
        Log.i(TAG_LOG, "js\u6587\u4ef6\u5b58\u5728md5 : "+docWbHtmlMd5);

        if (!TextUtils.isEmpty(docWbHtmlMd5) && docWbHtmlMd5!= null){
            if (locationBean==null){
                //请求地址未返回  不需要下载
                return true;
            }
            LocationBean.DocsWbResourcesBean docsWbResources = locationBean.getDocsWbResources();
            if (docsWbResources!=null ){
                if (!docWbHtmlMd5.equals(docsWbResources.getDocsWbJs())){
                    //md5值 存在变换的话
                    boolean singleFile = deleteSingleFile(ttLiveWbJsFilePath); //根据文件md5比对,不一致的时候删除该文件
                    // The single file is downloaded again only if the stale copy was actually
                    // removed.
                    if (singleFile){
                        //重新下载入新的 文件
                        setFileLoadStatus(DOWNLOAD);
                        String webDocDir = getDocFilePath(context, webDocFile);
                        if (webDocDir!=null){
                            createDownload(Constant.load_web_docs_wb_js_url,webDocDir + webDocJsFile);
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * A hash mismatch deletes only docs-wb.html and downloads it again into the docsWbH5 folder.
     * This is the first of the three checks, so a missing html stops the others.
     */
    private boolean compareWbHtml(Context context,LocationBean locationBean) {
        String docFilePath = getWebDocFilePath(context, docs_wb_html);
        if (TextUtils.isEmpty(docFilePath) || docFilePath == null){
            return false;
        }
        // 文件不存在 则说明文件存在丢失的 则直接重新下载 同时删除已经存在的文件夹
        if (docFilePath.equals("no")){
            downloadFileZip(context);
            return false;
        }
        File file = new File(docFilePath);
        String docWbHtmlMd5 = getFileMD5(file);
        Log.i(TAG_LOG, "html\u6587\u4ef6\u5b58\u5728md5 : "+docWbHtmlMd5);

        if (!TextUtils.isEmpty(docWbHtmlMd5) && docWbHtmlMd5!= null){
            if (locationBean==null){
                //请求地址未返回  不需要下载
                return true;
            }
            LocationBean.DocsWbResourcesBean docsWbResources = locationBean.getDocsWbResources();
            if (docsWbResources!=null ){
                if (!docWbHtmlMd5.equals(docsWbResources.getDocsWbHtml())){
                    //md5值 存在变换的话
                    boolean singleFile = deleteSingleFile(docFilePath); //根据文件md5比对,不一致的时候删除该文件
                    if (singleFile){
                        //重新下载入新的 文件
                        setFileLoadStatus(DOWNLOAD);
                        String webDocDir = getDocFilePath(context, webDocFile);
                        if (webDocDir!=null){
                            createDownload(Constant.load_web_doc_html_url,webDocDir + web_docs_Wb_H5);
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * The second argument is the target folder, not a file path. The download starts only when a
     * URL could be built and the created info carries both a URL and a path.
     */
    private void createDownload(String loadWebDocHtmlUrl,String jsfilePath){
        String stringUrl = getStringUrl(loadWebDocHtmlUrl);
        if (stringUrl != null) {
            DownloadInfo downInfo = DownloadManager.getInstance().createDownInfo(stringUrl,jsfilePath);
            if (downInfo!=null){
                if (downInfo.getUrl()!=null && downInfo.getFilePath()!=null){
                    DownloadManager.getInstance().download(downInfo);
                }
            }
        }
    }

    //重新下 压缩包文件,先删除 旧的存在的文件夹
    private void downloadFileZip(Context context) {
        // Status goes to download before the old docsWbH5 folder is deleted. The zip is saved in
        // the webDoc root, where downLoadOver recognises it by its "/docsWbH5.zip" file name.
        String webDocFileH5Path = getDocFilePath(context, webDocFile + web_docs_Wb_H5 );
        setFileLoadStatus(DOWNLOAD);
        if (!TextUtils.isEmpty(webDocFileH5Path) && webDocFileH5Path != null) {
            deleteDirectory(webDocFileH5Path);
        }

        String webDocFilePath = getDocFilePath(context, webDocFile);
        if (webDocFilePath!=null){
            createDownload(Constant.load_web_doc_zip_url,webDocFilePath);
        }
    }

    /**
     * Appends the relative path to Constant.BaseUrl. URI.create throws IllegalArgumentException if
     * the joined text is not valid URI syntax, and an empty path gives null.
     */
    private String getStringUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            URI uri = URI.create(Constant.BaseUrl + url);
            return uri.toString();
        }
        return null;
    }

    /**
     * @Description: 定位接口请求
     */
    public void getLocationReqService() {
        // The request runs on the io scheduler and delivers on the main thread. onError is empty,
        // so a failed request leaves the files unchecked and the status unchanged.
        subscribe = NetManager.getInstance().create(SplashApi.class).locationReq()
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LocationBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<LocationBean> locationBeanBaseResponse) {
                        locationSuccess(locationBeanBaseResponse.getData());
                    }
                });
    }

    /**
     * Unsubscribes after the first result. The file checks run only when the response carries docs
     * resources and a context is set, so on this path the compare methods always get a non-null
     * bean.
     */
    private void locationSuccess(LocationBean locationBean) {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        if (locationBean.getDocsWbResources()!=null && mContext!=null){
            //判断 文件存在 文件是否丢失
            initWebViewDocFile(mContext,locationBean);
        }

    }
    /**
     * 成功
     * @param downloadInfo
     */
    public void downLoadOver(DownloadInfo downloadInfo) {
        if (downloadInfo!=null){

            Log.i(TAG_LOG, "\u6587\u4ef6 : "+downloadInfo.getFileName() +" \u4e0b\u8f7d\u5b8c\u6bd5 "+downloadInfo.getTotal() + " \u5b58\u653e\u5730\u5740 : "+downloadInfo.getFilePath());

            // The name includes the leading slash. A total of -1 skips extraction, and every other
            // finished file sets the status to over.
            if (downloadInfo.getFileName().equals(DOCS_WB_H5_ZIP)){
                //App/webDoc/docsWbH5/
                if (downloadInfo.getTotal() == -1){
                    //不需要解压操作
                    return;
                }
                if (mContext!=null){
                    String webDocFilePath = getWebDocFilePath(mContext, DOCS_WB_H5_ZIP);
                    if (TextUtils.isEmpty( webDocFilePath )|| webDocFilePath == null){
                        return  ;
                    }
                    //压缩文件 下载后 需要 解压操作
                    setFileLoadStatus(DOWNLOAD_WAIT);
                    unZip(mContext);
                }
            }else {
                setFileLoadStatus(DOWNLOAD_OVER);
            }
        }
    }

    public void downLoadError() {
        setFileLoadStatus(DOWNLOAD_ERROR);
    }

    //解压完成
    public void unZipOnFinish() {
        // After extraction the status becomes pause and the zip file is deleted. This runs only
        // when a context is set.
        if (mContext!=null){
            String webDocFilePath = getWebDocFilePath(mContext, DOCS_WB_H5_ZIP);
            if (TextUtils.isEmpty( webDocFilePath )|| webDocFilePath == null){
                return  ;
            }
            Log.i(TAG_LOG, "\u89e3\u538b\u6587\u4ef6\u5b8c\u6210");
            setFileLoadStatus(DOWNLOAD_PAUSE);
            //删除 原 压缩文件
            deleteSingleFile(webDocFilePath);
        }
    }

    /**
     * Reads the file in 1 KB chunks into an MD5 digest. It returns null for a non-file or on any
     * exception, and the compare methods then skip the hash check.
     */
    private static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * Produces lowercase hex, two characters per byte, so a 16-byte MD5 becomes 32 characters. For
     * example, byte -1 & 0xFF = 255 gives "ff", and 10 gives "a", which is padded to "0a".
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public void setFileLoadStatus(String status) {
        fileLoadStatus = status ;
        Log.i(TAG_LOG," setFileLoadStatus : "+ status);
    }

    public String  getFileLoadStatus() {
        return fileLoadStatus;
    }

    /**
     * 删除单个文件
     * @param   fileName    被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteSingleFile(String fileName) {
        // Returns true only when the path existed, was a regular file and delete succeeded. A
        // directory or a missing path gives false.
        SecurityManager checker = new SecurityManager();
        boolean status = false;
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除

        if (file != null && file.exists()) {
            checker.checkDelete(file.toString());
            if(file.isFile()){
                try {
                    status = file.delete();
                } catch (SecurityException se){
                    se.printStackTrace();
                    status = false;
                }
            }
        }
        Log.i(TAG_LOG, " \u5220\u9664\u5355\u4e2a\u6587\u4ef6 : "+fileName + " status : "+status);
        return status;
    }

    /**
     * 删除目录及目录下的文件
     * @param   filePath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    private boolean deleteDirectory(String filePath){
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)){
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // Returns false when the path is missing or is not a directory. For this reason, when the
        // whiteboard check finds the docsWbH5 folder already gone, it starts no download.
        if (!dirFile.exists() || !dirFile.isDirectory()){
            Log.i(TAG_LOG, " \u5220\u9664\u76ee\u5f55\u5931\u8d25 \u6587\u4ef6\u4e0d\u5b58\u5728: "+filePath);
            return false;
        }

        boolean flag = true;
        //删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Deletes depth-first and stops at the first failure, which can leave the tree partly
        // deleted.
        for (int i = 0; i < files.length; i++){
            //删除子文件
            if (files[i].isFile()){
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            }else if(files[i].isDirectory()){ //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)break;
            }
        }

        if (!flag){
            Log.i(TAG_LOG, " \u5220\u9664\u76ee\u5f55\u5931\u8d25 : "+filePath);
            return false;
        }

        // The folder itself can only be removed once it is empty, so this runs after all its
        // children are gone.
        if (dirFile.delete()){ //删除当前目录
            Log.i(TAG_LOG, " \u5220\u9664\u76ee\u5f55\u6210\u529f : "+filePath);
            return true;
        }else {
            Log.i(TAG_LOG, " \u5220\u9664\u76ee\u5f55\u5931\u8d25 : "+filePath);
            return false;
        }
    }
}
