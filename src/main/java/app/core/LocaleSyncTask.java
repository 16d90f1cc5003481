/*
 * Fills in and submits a log record for an event, using one of two near-identical branches
 * selected by kind. Kind 0 uses an EventLogger and LogEvent, and any other kind uses an
 * EventReporter and ReportEvent. Each branch sets the event's type, takes a detail id from the
 * envelope's details, copies the source name and version, and attaches the system's language tags.
 * It then sets the instance id, the format version and the session code, stores the record on the
 * event and submits the event to the sink. Each owner class computes the tag list once under its
 * class lock and shares it afterwards.
 */
package app.core;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.Locale;

public final class LocaleSyncTask implements Runnable {
    public final int kind;
    public final Object logger;
    public final Object event;
    public final Enum eventType;
    public final String label;

    public LocaleSyncTask(Object logger, Object event, Enum eventType, String label, int kind) {
        this.kind = kind;
        this.logger = logger;
        this.event = event;
        this.eventType = eventType;
        this.label = label;
    }

    @Override
    public final void run() {
        // The same index drives the locale loop in whichever branch runs. It starts at 0 because
        // only one branch executes.
        int i = 0;
        switch (this.kind) {
            case 0:
                EventLogger eventLogger = (EventLogger) this.logger;
                LogEvent logEvent = (LogEvent) this.event;
                EventType type = (EventType) this.eventType;
                String eventLabel = this.label;
                LogEventImpl logEventImpl = (LogEventImpl) logEvent;
                EventEnvelope envelope = logEventImpl.envelope;
                envelope.type = type;
                EventDetails details = (EventDetails) envelope.details;
                // "NA" is kept when details are missing or the identifier is null or empty.
                String detailId = "NA";
                if (details != null) {
                    String identifier = details.identifier;
                    if (!TextChecks.isNullOrEmpty(identifier)) {
                        Checks.checkNotNull(identifier);
                        detailId = identifier;
                    }
                }
                LogRecord logRecord = new LogRecord();
                logRecord.sourceName = eventLogger.sourceName;
                logRecord.sourceVersion = eventLogger.sourceVersion;
                ArrayImmutableList languages;
                // The language tag list is computed once and cached for all loggers
                synchronized (EventLogger.class) {
                    languages = EventLogger.languageTags;
                    if (languages == null) {
                        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                        // Tags are collected into an array that starts with room for four and
                        // grows as needed.
                        Object[] tags = new Object[4];
                        int count = 0;
                        while (i < locales.impl.localeList.size()) {
                            Locale locale = locales.impl.localeList.get(i);
                            String tag = locale.toLanguageTag();
                            int newCount = count + 1;
                            int length = tags.length;
                            if (length < newCount) {
                                // Growth is about one and a half times plus one. For example, a
                                // full array of length 4 gets a fifth tag by growing to 4 + 2 + 1
                                // = 7.
                                int capacity = length + (length >> 1) + 1;
                                if (capacity < newCount) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    capacity = highestOneBit + highestOneBit;
                                }
                                // A capacity that overflowed to a negative number is clamped to
                                // Integer.MAX_VALUE.
                                if (capacity < 0) {
                                    capacity = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, capacity);
                            }
                            tags[count] = tag;
                            i++;
                            count = newCount;
                        }
                        // Only the first count slots are used, so spare capacity does not become
                        // part of the list.
                        languages = LanguageLists.fromArray(count, tags);
                        EventLogger.languageTags = languages;
                    }
                }
                logRecord.languageTags = languages;
                logRecord.enabled = Boolean.TRUE;
                logRecord.detailId = detailId;
                logRecord.label = eventLabel;
                // A cached instance id is preferred. Otherwise the supplier is asked on every run.
                logRecord.instanceId = eventLogger.cachedId.isPresent() ? (String) eventLogger.cachedId.get() : eventLogger.idSupplier.get();
                logRecord.formatVersion = 10;
                logRecord.sessionCode = eventLogger.sessionCode;
                logEventImpl.record = logRecord;
                // The event is submitted only after its record is fully populated and attached.
                eventLogger.sink.submit(logEvent);
                return;
            // Every kind other than 0 takes this branch.
            default:
                EventReporter eventReporter = (EventReporter) this.logger;
                ReportEvent reportEvent = (ReportEvent) this.event;
                ReportType reportType = (ReportType) this.eventType;
                String reportLabel = this.label;
                ReportEventImpl reportEventImpl = (ReportEventImpl) reportEvent;
                EventEnvelope reportEnvelope = reportEventImpl.envelope;
                reportEnvelope.type = reportType;
                ConfigSnapshot configSnapshot = (ConfigSnapshot) reportEnvelope.details;
                // The detail id falls back to "NA" unless the snapshot has a non-empty iconUrl.
                String reportDetailId = "NA";
                if (configSnapshot != null) {
                    String snapshotValue = configSnapshot.iconUrl;
                    if (snapshotValue != null && !snapshotValue.isEmpty()) {
                        Checks.checkNotNull(snapshotValue);
                        reportDetailId = snapshotValue;
                    }
                }
                ReportRecord reportRecord = new ReportRecord();
                reportRecord.sourceName = eventReporter.sourceName;
                reportRecord.sourceVersion = eventReporter.sourceVersion;
                ArrayImmutableList tagList;
                // The language tag list is computed once and cached for all reporters
                synchronized (EventReporter.class) {
                    tagList = EventReporter.languageTags;
                    if (tagList == null) {
                        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                        LanguageTagListBuilder builder = new LanguageTagListBuilder();
                        for (; i < locales.impl.localeList.size(); i++) {
                            Locale locale = locales.impl.localeList.get(i);
                            builder.add(locale.toLanguageTag());
                        }
                        tagList = builder.build();
                        EventReporter.languageTags = tagList;
                    }
                }
                reportRecord.languageTags = tagList;
                reportRecord.enabled = Boolean.TRUE;
                reportRecord.detailId = reportDetailId;
                reportRecord.label = reportLabel;
                reportRecord.instanceId = eventReporter.cachedId.isPresent() ? (String) eventReporter.cachedId.get() : eventReporter.idSupplier.get();
                reportRecord.formatVersion = 10;
                reportRecord.sessionCode = eventReporter.sessionCode;
                reportEventImpl.record = reportRecord;
                // The record is attached before submission, as in the logger branch.
                eventReporter.sink.submit(reportEvent);
                return;
        }
    }
}
