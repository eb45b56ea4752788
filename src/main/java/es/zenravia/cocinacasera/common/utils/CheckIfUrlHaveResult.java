package es.zenravia.cocinacasera.common.utils;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

/**
 * Async task to retrieve from server
 */
public class CheckIfUrlHaveResult extends AsyncTask<String, Void, Boolean> {


    // TAG para depuración.
    private static final String TAG = "CheckIfUrlHaveResult";

    // Listener.
    OnLoadDataListener mListener;

    /**
     * The listener is called on the main thread from onPostExecute.
     */
    public CheckIfUrlHaveResult(OnLoadDataListener aListener) {
        // Guardamos el listener.
        mListener = aListener;
    }

    @Override
    protected void onPostExecute(Boolean aResult) {
        super.onPostExecute(aResult);

        // Avisamos al listener
        try {
            // Listener exceptions are logged and swallowed so the callback cannot crash the task.
            mListener.onLoadFinished(aResult);
        } catch (Exception e) {
            Timber.e(e, "onPostExecute: ");
        }
    }

    @Override
    protected Boolean doInBackground(String... aParams) {
        Timber.d("doInBackground: ");

        Boolean existingData;

        try {
            // Obtenemos los parametros...
            String lStringUrl = aParams[0];

            // Respuesta del servidor.
            String lResponse = getStringResult(lStringUrl);

            // More than 3 characters counts as data. An empty result "[]" plus its appended
            // newline is exactly 3 characters, so it reports false.
            existingData = lResponse.length() > 3;

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including a missing URL argument or a network error, reports false
            // rather than propagating.
            existingData = false;
        }

        return existingData;
    }

    @NonNull
    private String getStringResult(String aUrl) throws IOException {
        // Conexión.
        URLConnection lURLConnection;

        // Input Stream de respuesta.
        InputStream lInputStream;

        Timber.d("Connecting to " + aUrl);

        // Creamos la urlconnection del servicio.
        lURLConnection = (new URL(aUrl)).openConnection();

        lURLConnection.addRequestProperty("Accept", "application/json");

        // Conexión...
        lURLConnection.connect();

        // Abrimos stream de entrada.
        lInputStream = lURLConnection.getInputStream();

        Timber.d("Json retrieved");

        // Convertimos la respuesta del servicio a caracteres.
        BufferedReader lBR = new BufferedReader(new InputStreamReader(lInputStream, "UTF-8"), 8);

        // String donde almacenaremos la respuesta del servidor.
        StringBuilder lSB = new StringBuilder();
        String lAux = "";
        // Leemos línea a línea.
        try {
            while ((lAux = lBR.readLine()) != null) {
                // Each line gets a trailing newline, which counts toward the length threshold in
                // doInBackground.
                lSB.append(lAux + "\n");
            }
        } finally {
            // Cerramos el input stream.
            lInputStream.close();
        }
        // Never null; an empty body gives an empty string.
        return lSB.toString();
    }


    public interface OnLoadDataListener {
        void onLoadFinished(boolean aHasResult);
    }
}
