package ahc.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GenericJobsTest {

    public static class Person {
        private String _name;
        private int _age;
        private boolean _active;

        public String getName() { return _name; }
        public void setName(String name) { _name = name; }
        public int getAge() { return _age; }
        public void setAge(int age) { _age = age; }
        public boolean isActive() { return _active; }
        public String getId() { return "id-" + _name; }
    }

    // G1
    @Test
    public void beanMetaFindsAttributes() throws Exception {
        BeanMeta meta = BeanMeta.create(Person.class);
        BeanAttribute name = meta.getAttribute("name");
        BeanAttribute age = meta.getAttribute("age");
        assertTrue(name.isReadWrite());
        assertTrue(meta.getReadWriteAttributes().contains(age));
        assertTrue(meta.getReadableAttributes().contains(meta.getAttribute("active")));
        assertTrue(!meta.getWritableAttributes().contains(meta.getAttribute("id")));
        Person person = new Person();
        name.setValue(person, "Ann");
        age.setValue(person, 31);
        assertEquals("Ann", person.getName());
        assertEquals(31, age.getIntValue(person));
        assertEquals("id-Ann", meta.getAttribute("id").getValue(person));
    }
}
