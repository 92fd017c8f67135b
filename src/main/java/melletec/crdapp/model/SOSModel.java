package melletec.crdapp.model;

/**
 * The SOS response: only meta_data is read. A class of its own, because EventBus delivers events
 * by their class.
 */
public class SOSModel extends PushnotifcationModel {
}
