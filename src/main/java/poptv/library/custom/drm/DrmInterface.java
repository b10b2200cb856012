package poptv.library.custom.drm;

/**
 * DrmKey's listener: the JSON text of a server answer or failure, and the decrypted project file
 * (null when it could not be decrypted), each with the request code the call was made with.
 */
public interface DrmInterface {

    /**
     * Failures arrive here as JSON text, not as exceptions.
     */
    void onRestApiResponse(String response, int requestCode);

    void onDecryptResponse(Object decrypted, int requestCode);
}
