/*
 * Loads each listed registrar class in a class loader of its own and reads which field tags its
 * loading added to the descriptor registry. registeredBy triggers the registrar's static
 * initialization, then reads the REGISTERED list and each field's properties map by reflection and
 * flattens them into "Annotation tag" strings. The test walks the REGISTRARS table and checks each
 * registrar's strings against its expected count and its run of tags.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J21: each encoder registrar registers its field descriptors when its class loads. */
public class EncoderRegistrarsTest {
    /** class:descriptors:first tag. */
    static final String REGISTRARS = ""
            + "ChannelRequestSpec:4:1 ClassRegistrar:3:1 ClassRegistrar2:6:1 ClassRegistrarInfo:6:1 "
            + "ClassRegistrarMetric:2:1 ClassRegistrarOptions:2:1 ClassRegistrarStatus:3:1 "
            + "ClassRegistrarSummary:3:1 ClassRegistry:4:1 ClassRegistryA:2:1 ClassRegistryB:6:1 "
            + "ContactSpec:3:1 ConverterRegistrar:3:1 Descriptor2Serializer:2:1 DescriptorRegistrar:3:1 "
            + "DescriptorSerializer:2:1 DetailCodecA:3:1 DetailCodecB:4:1 DetailCodecC:3:1 DetailCodecD:2:1 "
            + "DetailCodecE:2:1 DetailCodecF:3:1 EmptyMarkerEncoder:4:1 EntryFieldEncoder:3:1 EntryEncoder:4:1 "
            + "EventCodec:1:1 EventEncoder:3:1 EventRecordSerializer:3:1 FieldTagConfigurator:3:1 "
            + "HealthRecordRegistrar:7:1 InAppMessageEncoder:1:1 LanguageSpec:5:1 MeasurementRegistrar:3:3 "
            + "MessageRegistrar:7:1 MessageRequestSpec:6:1 ModelRegistrar:10:1 ObjectSchemaRegistrar:3:1 "
            + "PayloadEncoder:6:1 ProtoEncoderRegistrar:1:1 ProtoEncoderRegistry:15:1 ProtoRegistrar:2:1 "
            + "ProtoSchema:2:1 ProtoSchemaRegistrar:7:1 RecordEncoder:4:1 RecordValueEncoder:4:1 "
            + "ReflectionRegistrar:4:1 SampleEncoder:3:1 ScheduleRegistrar:2:1 SchemaRegistrar:3:1 "
            + "SerializerRegistrar:8:1 SevenFieldMessageConfigurator:7:1 TaggedMessageEncoder:3:1 "
            + "ThrowingEncoder:3:1 TripleFieldMessageConfigurator:3:1 TypeCodec:3:1 TypeRegistrar:5:1 "
            + "TypeRegistrarA:4:1 TypeRegistrarB:4:1 TypeRegistrarC:3:1 TypeRegistrarD:3:1 "
            + "TypeRegistration:1:1 ValueRegistrar:3:1 WireValueEncoder:3:1 ";

    /** The tags (as "Annotation tag") that loading registrar adds, in a class loader of its own. */
    static List<String> registeredBy(String registrar) throws Exception {
        // The code source of the compiled main classes, so the new loader reads the same class
        // files as the test's own loader.
        URL classes = FieldDescriptors.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, app classes are not delegated to the test's loader,
        // so each call gets a fresh FieldDescriptors whose REGISTERED list holds only what this
        // registrar adds.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            // Initializing the class runs its static initializer, which is where the registration
            // happens.
            Class.forName("app.core." + registrar, true, loader).getField("INSTANCE").get(null);
            // The list must come from this loader's FieldDescriptors; the test's own copy is a
            // different class with a different list.
            List<?> registered = (List<?>) loader.loadClass("app.core.FieldDescriptors").getField("REGISTERED").get(null);
            List<String> tags = new ArrayList<>();
            for (Object field : registered) {
                // Classes from the private loader are distinct types from the test's, so their
                // fields are read reflectively rather than cast.
                Map<?, ?> properties = (Map<?, ?>) field.getClass().getField("properties").get(field);
                for (Map.Entry<?, ?> property : properties.entrySet()) {
                    Object tag = property.getValue();
                    tags.add(((Class<?>) property.getKey()).getSimpleName() + " " + tag.getClass().getField("tag").get(tag));
                }
            }
            return tags;
        }
    }

    @Test
    public void eachRegistrarRegistersItsTagsInOrderWhenItLoads() throws Exception {
        // trim drops the table's trailing space so that split yields no empty entry.
        for (String entry : REGISTRARS.trim().split(" ")) {
            String[] parts = entry.split(":");
            List<String> tags = registeredBy(parts[0]);
            assertEquals(entry, Integer.parseInt(parts[1]), tags.size());
            String annotation = tags.get(0).split(" ")[0];
            for (int i = 0; i < tags.size(); i++) {
                // Tags must run consecutively from the first tag under one annotation:
                // MeasurementRegistrar:3:3 expects tags 3, 4 and 5.
                assertEquals(entry, annotation + " " + (Integer.parseInt(parts[2]) + i), tags.get(i));
            }
        }
    }
}
