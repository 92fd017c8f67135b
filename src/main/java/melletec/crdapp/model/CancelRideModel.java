package melletec.crdapp.model;

/**
 * The cancel-ride response: only meta_data is read. A class of its own, because EventBus delivers events
 * by their class.
 */
public class CancelRideModel extends PushnotifcationModel {
}
