/*
 * Starts push registration. It reads the SNS access key, secret, region, application ARN and topic
 * ARN from the app setup view model. Only when Play Services is installed does it pass them as
 * extras to FcmRegistrationIntentService, using that service's key constants. Otherwise no service
 * is started, and no token or SNS registration results.
 */
package co.evrato.fancompanion.services.fcm;

import android.app.Activity;
import android.content.Intent;

import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.mercury.tools.PlayServicesTools;

import org.jetbrains.annotations.NotNull;

public class FcmClient {
    public static void init(final Activity context, @NotNull AppSetupViewModel appSetupViewModel) {
        String awsAccessKeyId = appSetupViewModel.getAwsAccessKeyId();
        String awsSecretAccessKey = appSetupViewModel.getAwsSecretAccessKey();
        String awsARegion = appSetupViewModel.getAwsARegion();
        String snsAndroidApplicationArn = appSetupViewModel.getSnsAndroidApplicationArn();
        String snsAndroidTopicArn = appSetupViewModel.getSnsAndroidTopicArn();

        if (PlayServicesTools.isPlayServicesInstalled(context)) {
            Intent intent = new Intent(context, FcmRegistrationIntentService.class);
            intent.putExtra(FcmRegistrationIntentService.KEY_SNS_KEY, awsAccessKeyId);
            intent.putExtra(FcmRegistrationIntentService.KEY_SNS_SECRET, awsSecretAccessKey);
            intent.putExtra(FcmRegistrationIntentService.KEY_SNS_REGION, awsARegion);
            intent.putExtra(FcmRegistrationIntentService.KEY_SNS_APP, snsAndroidApplicationArn);
            intent.putExtra(FcmRegistrationIntentService.KEY_SNS_TOPIC, snsAndroidTopicArn);
            // The intent service handles the request on its own worker thread, so this call
            // returns at once.
            context.startService(intent);
        }
    }
}
