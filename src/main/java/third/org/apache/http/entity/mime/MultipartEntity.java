package third.org.apache.http.entity.mime;

/**
 * 重新打包的 httpmime MultipartEntity
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
