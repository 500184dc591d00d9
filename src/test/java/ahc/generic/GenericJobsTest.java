/*
 * Exercises three ways of reading and writing bean properties on the nested Person and Address
 * beans: BeanMeta, which derives attributes from getter and setter methods, the class-loader
 * accessors from the factories, and reflection accessors in caching and non-caching forms.
 * Attribute paths use "/" to step into a nested bean, and primitive properties come back boxed. An
 * unknown name or path step raises IllegalArgumentException. So does a bean whose getter and
 * setter types differ.
 */
package ahc.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GenericJobsTest {

    public static class Address {
        private String _street;

        public String getStreet() { return _street; }
        public void setStreet(String street) { _street = street; }
    }

    public static class Person {
        private String _name;
        private int _age;
        private double _height;
        private boolean _active;
        /**
         * Starts non-null so the path "address/street" can be set on a fresh Person without first
         * setting an address.
         */
        private Address _address = new Address();

        public double getHeight() { return _height; }
        public void setHeight(double height) { _height = height; }
        public Address getAddress() { return _address; }
        public void setAddress(Address address) { _address = address; }

        public String getName() { return _name; }
        public void setName(String name) { _name = name; }
        public int getAge() { return _age; }
        public void setAge(int age) { _age = age; }
        /**
         * Getter with no matching setter; the test only expects "active" among the readable
         * attributes.
         */
        public boolean isActive() { return _active; }
        /**
         * Derived value with no field behind it; after setName("Ann") it yields "id-Ann".
         */
        public String getId() { return "id-" + _name; }
    }

    /**
     * getCount returns String while setCount takes int, so BeanMeta.create refuses this type.
     */
    public static class Mismatched {
        public String getCount() { return "1"; }
        public void setCount(int count) { }
    }

    @Test
    public void beanMetaFindsAttributes() throws Exception {
        BeanMeta meta = BeanMeta.create(Person.class);
        BeanAttribute name = meta.getAttribute("name");
        BeanAttribute age = meta.getAttribute("age");
        assertTrue(name.isReadWrite());
        assertTrue(meta.getReadWriteAttributes().contains(age));
        assertTrue(meta.getReadableAttributes().contains(meta.getAttribute("active")));
        // id has only a getter, so it must not be among the writable attributes.
        assertTrue(!meta.getWritableAttributes().contains(meta.getAttribute("id")));
        Person person = new Person();
        name.setValue(person, "Ann");
        age.setValue(person, 31);
        assertEquals("Ann", person.getName());
        assertEquals(31, age.getIntValue(person));
        assertEquals("id-Ann", meta.getAttribute("id").getValue(person));
        try {
            // create also accepts an instance here, and the getter/setter type clash makes it
            // throw.
            BeanMeta.create(new Mismatched());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void generatedAccessorsGetAndSet() {
        AttributeGetter getter = AttributeGetterFactory.createClassLoaderGetter();
        AttributeSetter setter = AttributeSetterFactory.createClassLoaderSetter();
        Person person = new Person();
        setter.set(person, "name", "Bob");
        setter.set(person, "address/street", "Main St");
        // Primitive properties take boxed values, and reading them back returns an Integer or
        // Double of equal value.
        setter.set(person, "age", Integer.valueOf(40));
        setter.set(person, "height", Double.valueOf(1.8));
        assertEquals("Bob", getter.get(person, "name"));
        assertEquals("Main St", person.getAddress().getStreet());
        assertEquals("Main St", getter.get(person, "address/street"));
        assertEquals(Integer.valueOf(40), getter.get(person, "age"));
        assertEquals(Double.valueOf(1.8), getter.get(person, "height"));
        try {
            getter.get(person, "nothing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The first step resolves but the second does not, which still fails with
            // IllegalArgumentException.
            setter.set(person, "address/nothing", "x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void reflectionAccessorsFollowPaths() {
        AttributeGetter[] getters = new AttributeGetter[] {
            AttributeGetterFactory.createNonCachingReflectionGetter(),
            AttributeGetterFactory.createCachingReflectionGetter()};
        AttributeSetter[] setters = new AttributeSetter[] {
            AttributeSetterFactory.createNonCachingReflectionSetter(),
            AttributeSetterFactory.createCachingReflectionSetter()};
        // Index i pairs each getter with the setter of the same kind: 0 is non-caching, 1 is
        // caching.
        for (int i = 0; i < 2; i++) {
            Person person = new Person();
            setters[i].set(person, "name", "Eve");
            // Adding i makes the expected street differ per round, e.g. "Elm St 1" for the caching
            // pair.
            setters[i].set(person, "address/street", "Elm St " + i);
            assertEquals("Eve", getters[i].get(person, "name"));
            assertEquals("Elm St " + i, getters[i].get(person, "address/street"));
            try {
                getters[i].get(person, "address/nothing");
                fail();
            } catch (IllegalArgumentException expected) {
            }
            try {
                setters[i].set(person, "nothing", "x");
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
