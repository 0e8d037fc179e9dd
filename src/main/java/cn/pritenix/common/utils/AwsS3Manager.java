/*
 * Lazily builds and caches one Cognito credentials provider, one S3 client and one TransferUtility
 * per instance, each from the application context. The S3 client's region comes from bucketRegion,
 * which getTransferUtility sets before building the client and updates in place on later calls
 * with a different region.
 */
package cn.pritenix.common.utils;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import app.util.DebugLog;

public class AwsS3Manager {

    private AmazonS3Client s3Client;
    private CognitoCachingCredentialsProvider credentialsProvider;
    private String bucketRegion = "eu-west-3";
    private TransferUtility transferUtility;

    /**
     * Credentials come from a Cognito identity pool in us-east-1, independent of the bucket
     * region.
     */
    private CognitoCachingCredentialsProvider createCredentialsProvider(final Context context) {
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    "YOUR_COGNITO_IDENTITY_POOL_ID",
                    Regions.fromName("us-east-1"));
        }
        return credentialsProvider;
    }

    public AmazonS3Client getS3Client(final Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(createCredentialsProvider(context.getApplicationContext()));
            s3Client.setRegion(Region.getRegion(Regions.fromName(bucketRegion)));
        }
        return s3Client;
    }

    /**
     * Only the first call's bucket becomes the default bucket; later calls with another bucket
     * return the same utility unchanged, while a different region is applied to the existing
     * client.
     */
    public TransferUtility getTransferUtility(Context context, String region, String bucket) {
        if (transferUtility == null) {
            bucketRegion = region;
            transferUtility = TransferUtility.builder()
                    .context(context.getApplicationContext())
                    .s3Client(getS3Client(context.getApplicationContext()))
                    .defaultBucket(bucket)
                    .build();
        } else if (!bucketRegion.equalsIgnoreCase(region)) {// update
            DebugLog.logWarn("AwsBaseUtils", "BucketRegion changed");
            bucketRegion = region;
            getS3Client(context.getApplicationContext()).setRegion(Region.getRegion(Regions.fromName(bucketRegion)));
        }
        return transferUtility;
    }
}
